/*
 * A pull-to-refresh container around a ScrollView built from the same XML attributes and refreshed
 * through its own ScrollViewRefreshListener. Readiness compares the ScrollView's scroll offset
 * with its content height.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ScrollView;

import oms.mmc.R;

public class PullToRefreshScrollView extends PullRefreshBase {
    private final RefreshListener refreshListener2 = new ScrollViewRefreshListener(this);

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered after super returns, because the listener field is only initialized then.
        setOnRefreshListener(refreshListener2);
    }

    @Override
    protected final View createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        scrollView.setId(R.id.webview);
        return scrollView;
    }

    @Override
    public final boolean isReadyForPullDown() {
        new StringBuilder("mScrollView.getHeight()=").append(getHeight());
        return refreshableView.getScrollY() == 0;
    }

    @Override
    public final boolean isReadyForPullUp() {
        // Expects the ScrollView to have a child. With a 1500 px child in a 600 px view, the view
        // is ready from scrollY 900.
        return refreshableView.getScrollY() >= ((ScrollView) refreshableView).getChildAt(0).getHeight() - refreshableView.getHeight();
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return null;
    }

}
