/*
 * Adapts the pull-to-refresh base to an AbsListView content view. The list is wrapped in a
 * FrameLayout so an empty view can be stacked over it. Pull readiness is judged from the first and
 * last visible children. The class registers itself as the list's scroll listener and forwards
 * scroll events to an optional second listener.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullRefreshAdapterViewBase<T extends AbsListView> extends PullRefreshBase implements AbsListView.OnScrollListener {
    private AbsListView.OnScrollListener scrollListener;
    private LoadMoreListener loadMoreListener;
    private View emptyView;
    /**
     * Assigned by addRefreshableView during the base constructor, before this class's field
     * initializers run; it must keep no initializer, or that initializer would reset it to null
     * after super returns.
     */
    private FrameLayout adapterContainer;
    private int lastLoadPosition = -1;

    public PullRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    @Override
    protected final void addRefreshableView(Context context, View refreshableView) {
        adapterContainer = new FrameLayout(context);
        adapterContainer.addView(refreshableView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // Zero height with weight 1 lets the container take whatever space the header and footer
        // leave.
        addView(adapterContainer, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1.0F));
    }

    public final void setEmptyView(View view) {
        if (emptyView != null) {
            adapterContainer.removeView(emptyView);
        }
        if (view != null) {
            // A view can only have one parent, so it is detached first.
            final ViewParent parent = view.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            adapterContainer.addView(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        }
        emptyView = view;
        // EmptyViewHolder content gets the view through its own hook; other lists use
        // AdapterView's empty-view handling, which shows the view while the adapter is empty.
        if (refreshableView instanceof EmptyViewHolder) {
            ((EmptyViewHolder) refreshableView).setCustomEmptyView(view);
        } else {
            ((AbsListView) refreshableView).setEmptyView(view);
        }
    }

    @Override
    public final boolean isReadyForPullDown() {
        boolean isReady = false;
        AbsListView listView = (AbsListView) refreshableView;
        // An empty list is always ready; otherwise the first item must be shown with its top not
        // cut off.
        if (listView.getCount() == 0) {
            isReady = true;
        } else if (listView.getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = listView.getChildAt(0);
            if (firstVisibleChild != null) {
                return firstVisibleChild.getTop() >= listView.getTop();
            }
        }
        return isReady;
    }

    @Override
    public final boolean isReadyForPullUp() {
        boolean isReady = false;
        AbsListView listView = (AbsListView) refreshableView;
        int count = listView.getCount();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if (count == 0) {
            isReady = true;
        } else if (lastVisiblePosition == count - 1) {
            // getChildAt counts only visible children, so the index is relative to the first
            // visible one: positions 10 to 19 of 20 give child 9.
            final View lastVisibleChild = listView.getChildAt(lastVisiblePosition - listView.getFirstVisiblePosition());
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom() <= listView.getBottom();
            }
        }
        return isReady;
    }

    @Override
    public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if ((loadMoreListener != null) && (visibleItemCount > 0) && (firstVisibleItem + visibleItemCount == totalItemCount) && (firstVisibleItem != lastLoadPosition)) {
            lastLoadPosition = firstVisibleItem;
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

}
