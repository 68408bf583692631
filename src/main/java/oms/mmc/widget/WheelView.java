/*
 * Extends AbstractWheelView by fanning its item-change and scroll callbacks out to listener lists.
 * An item change notifies changingListeners with the old and new values, then changedListeners. A
 * scroll start notifies scrollListeners. A scroll finish notifies scrollListeners, then
 * finishedListeners. The public lists are filled directly by callers, and the private ones only
 * through the two add methods. Listeners in each list run in insertion order, on the thread that
 * raised the callback.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.widget.wheel.AbstractWheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds three listener lists as public mutable fields; this class adds none of them itself.
 */
public class WheelView extends AbstractWheelView {
    public List<OnWheelScrollListener> scrollListeners = new LinkedList<OnWheelScrollListener>();

    public List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

    public List<ClickListener> clickListeners = new LinkedList<ClickListener>();

    private final List<WheelChangedListener> changedListeners = new LinkedList<WheelChangedListener>();

    private final List<WheelScrollListener> finishedListeners = new LinkedList<WheelScrollListener>();

    /**
     * Neither add method checks for duplicates or null. A listener added twice is called twice,
     * and a null entry throws when an event is dispatched.
     */
    public void addChangedListener(WheelChangedListener listener) {
        changedListeners.add(listener);
    }

    public void addScrollFinishedListener(WheelScrollListener listener) {
        finishedListeners.add(listener);
    }

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static interface OnWheelChangedListener {
        public void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    public static interface OnWheelScrollListener {
        public void onScrollingStarted(WheelView wheel);

        public void onScrollingFinished(WheelView wheel);
    }

    @Override
    protected void onItemChanged(int oldValue, int newValue) {
        // Adding to or removing from these lists inside a callback breaks the ongoing for-each
        // iteration with a ConcurrentModificationException.
        for (OnWheelChangedListener l : changingListeners) {
            l.onChanged(this, oldValue, newValue);
        }
        for (WheelChangedListener l : changedListeners) {
            l.onWheelChanged(this);
        }
    }

    @Override
    protected void onScrollStarted() {
        for (OnWheelScrollListener l : scrollListeners) {
            l.onScrollingStarted(this);
        }
    }

    @Override
    protected void onScrollFinished() {
        for (OnWheelScrollListener l : scrollListeners) {
            l.onScrollingFinished(this);
        }
        for (WheelScrollListener l : finishedListeners) {
            l.onWheelScrollFinished();
        }
    }

    public interface ClickListener {
        public void onItemClicked(WheelView wheel, int itemIndex);
    }

}
