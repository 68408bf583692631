package oms.mmc.fortunetelling.measuringtools.liba_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Container that shows either its content (the children from the layout) or one status view: the
 * empty view or the no-network view. A tap on the no-network view calls the retry listener.
 */
public class MultipleStatusView extends FrameLayout {
    public static final ViewGroup.LayoutParams DEFAULT_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    public final TextView emptyView;
    public View noNetworkView;
    public OnClickListener retryListener;
    /**
     * These are the views added by showStatusView; showContent hides exactly these and shows every
     * other child.
     */
    private final List<View> statusViews = new ArrayList<>();

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(0xFF999999);
    }

    public void setEmptyText(String text) {
        emptyView.setText(text);
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        retryListener = listener;
    }

    public void showEmpty() {
        showStatusView(emptyView, DEFAULT_PARAMS);
    }

    public void showEmptyView(boolean show) {
        if (show) {
            showEmpty();
        } else {
            showContent();
        }
    }

    public void showNoNetwork(int layoutId, ViewGroup.LayoutParams params) {
        if (noNetworkView == null) {
            // Inflated once, with this as parent for its layout params but not attached. Later
            // calls reuse it and ignore layoutId.
            noNetworkView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            noNetworkView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so a listener set after the first inflate still applies.
                    if (retryListener != null) {
                        retryListener.onClick(v);
                    }
                }
            });
        }
        showStatusView(noNetworkView, params != null ? params : DEFAULT_PARAMS);
    }

    /** Hides the content and every other status view, and shows the given one. */
    public void showStatusView(View view, ViewGroup.LayoutParams params) {
        // A view is added only while it has no parent, so params passed on later calls are not
        // applied to it again.
        if (view.getParent() == null) {
            statusViews.add(view);
            // A 0 size (a weighted parent slot) means the whole container.
            addView(view, new LayoutParams(params.width == 0 ? LayoutParams.MATCH_PARENT : params.width, params.height == 0 ? LayoutParams.MATCH_PARENT : params.height));
        }
        // Content children are hidden as well, not only the other status views.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == view ? VISIBLE : GONE);
        }
    }

    public void showContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that were not added as status views are made visible, whatever visibility
            // they had before.
            child.setVisibility(statusViews.contains(child) ? GONE : VISIBLE);
        }
    }
}
