package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.widget.wheel.AbstractWheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds three listener lists as public mutable fields; this class adds and notifies none of them
 * itself.
 */
public class WheelView extends AbstractWheelView {
    public List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

    public List<OnWheelChangedListener> changeListeners = new LinkedList<OnWheelChangedListener>();

    public List<ClickListener> clickListeners = new LinkedList<ClickListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static interface OnWheelScrollListener {
        /**
         * Receives the previous and the new value of the wheel.
         */
        public void onValueChanged(WheelView wheel, int oldValue, int newValue);
    }

    public static interface OnWheelChangedListener {
        /**
         * Called at the start and at the end of a scroll.
         */
        public void onScrollStarted(WheelView wheel);

        public void onScrollFinished(WheelView wheel);
    }

    public interface ClickListener {
        public void onItemClicked(WheelView wheel, int itemIndex);
    }

}
