/*
 * Adapts a list of items for a RecyclerView, laying positions out as header views, then data
 * items, then footer views, then an optional trailing load-more view, with an optional empty view
 * standing in for the data when the list is empty. getItemViewType turns each position into a type
 * code (8000 and up for headers, 9000 and up for footers, -10000 for empty, -40000 for load more,
 * 0 for data). onCreateViewHolder turns that code back into a view, and onBindViewHolder attaches
 * click listeners and calls the subclass's convert for data rows. Subclasses supply getItemLayout
 * and convert, and data rows are indexed by adapter position minus the header count.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:universal recyclerAdapter for develop
 * 注意的是：
 * 若使用HeaderView和loadMoreView
 * 形成的consumer的position不是源position，要注意不同的区分
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    /**
     * The constructor and setData only ever store a non-null list here.
     */
    public List<T> data;
    /**
     * Holds the type codes handed out for header positions; onCreateViewHolder checks membership
     * here to tell a header code apart. getItemViewType appends on every call, so the list can
     * hold repeats.
     */
    public List<Integer> headerTypes = new ArrayList<>();
    // header
    public List<View> headerViews = new ArrayList<>();
    /**
     * onCreateViewHolder uses this view as the empty layout, and isEmptyViewShown requires it to
     * be non-null.
     */
    public View headerView;

    // footer
    public List<Integer> footerTypes = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();

    // 是否添加底部加载更多
    public View loadMoreView;
    /**
     * Adds a trailing position only when loadMoreView is also non-null (see getLoadMoreCount).
     */
    public boolean loadMoreEnabled = false;
    public boolean loadingMore = false;

    // 是否显示空布局
    public boolean emptyEnabled = false;

    public Handler handler = new Handler();
    public Activity context;

    // 条目的确定事件监听器
    public OnItemLongClickListener itemLongClickListener;
    public OnItemClickListener itemClickListener;

    // 子View的事件监听器
    public OnChildClickListener childClickListener;
    public OnChildLongClickListener childLongClickListener;

    // 子View的ID集合
    public int[] childViewIds;
    /**
     * Only ChildLongClickListener checks this flag; item long clicks ignore it.
     */
    public boolean longClickEnabled = false;

    /**
     * A null list becomes an empty list, so size() calls elsewhere need no null check. Without a
     * context no load-more view is built, so getLoadMoreCount stays 0.
     */
    public BaseRecyclerAdapter(Activity context, List<T> data) {
        this.context = context;
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<>();
        }

        if (this.context != null) {
            loadMoreView = new LoadMoreView(this.context);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are checked first, so a header position never gets a footer or load-more type.
        // Example: with 2 headers, position 1 returns 8001, which onCreateViewHolder maps back to
        // headerViews index 1.
        if (position < headerViews.size()) {
            headerTypes.add(8000 + position);
            return 8000 + position;
        } else if (position > getHeaderAndDataCount() - 1 && position < getTotalCount() - getLoadMoreCount()) {
            footerTypes.add(9000 + position);
            return 9000 + position;
        } else {
            if (isEmptyViewShown()) {
                return -10000;
            } else {
                if (isLoadMorePosition(position)) {
                    return -40000;
                } else {
                    // All data rows share type 0, so getItemLayout always receives 0 for them.
                    return 0;
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHold = (BaseViewHolder) holder;
        // Header, footer and empty rows are fixed views and get no binding.
        if (getItemViewType(position) == -10000) {
            // 为空布局
        } else if (position < headerViews.size()) {
            // 头部
        } else if (position > getHeaderAndDataCount() - 1 && position < getTotalCount() - getLoadMoreCount()) {
            // 脚布局
        } else {
            if (isLoadMorePosition(position)) {
                // 加在更多脚布局
                if (loadMoreView != null) {
                    if (loadMoreView instanceof LoadMoreView) {
                        ((LoadMoreView) loadMoreView).setAdapterLoadMoreClickListener(null);
                    }
                }
            } else {
                //普通Item布局
                int consumePosition = position - headerViews.size();
                // New listener objects are set on every bind, so a recycled view reports the
                // position of the row it now shows.
                viewHold.itemView.setOnClickListener(new ItemClickListener(BaseRecyclerAdapter.this, consumePosition));
                viewHold.itemView.setOnLongClickListener(new ItemLongClickListener(BaseRecyclerAdapter.this, consumePosition));

                //ItemChildView的监听事件
                if (childViewIds != null && childViewIds.length > 0) {
                    for (Integer childViewId : childViewIds) {
                        // A child id that is absent from this row's layout yields null and is
                        // skipped.
                        if (viewHold.getView(childViewId) != null) {
                            viewHold.getView(childViewId).setOnClickListener(new ChildClickListener(BaseRecyclerAdapter.this, consumePosition));
                            viewHold.getView(childViewId).setOnLongClickListener(new ChildLongClickListener(BaseRecyclerAdapter.this, consumePosition));
                        }
                    }
                }

                // 获得对应的数据源
                convert(viewHold, data.get(consumePosition), position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == -10000) {
            // 空布局
            view = headerView;
        } else if (headerTypes.contains(viewType)) {
            // 在只当前类型为header的条件下才加载布局
            view = headerViews.get((viewType - 8000));
        } else if (footerTypes.contains(viewType)) {
            // 脚布局
            view = footerViews.get(viewType - 9000 - getHeaderAndDataCount());
        } else if (viewType == -40000) {
            //加在更多脚布局
            view = loadMoreView;
        } else {
            // Data rows are inflated from the subclass layout without attaching to the parent;
            // RecyclerView attaches them itself.
            view = LayoutInflater.from(context).inflate(getItemLayout(viewType), parent, false);
        }
        BaseViewHolder viewHold = new BaseViewHolder(view);
        return viewHold;
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            // While the empty view shows, the data rows collapse into one slot and the load-more
            // slot is left out.
            return headerViews.size() + 1 + footerViews.size();
        }
        return getTotalCount();
    }

    public abstract void convert(BaseViewHolder holder, T data, int position);

    public abstract int getItemLayout(int viewType);

    public final boolean isEmptyViewShown() {
        // Shown only when headerView is set, emptyEnabled is true and data is null or empty.
        boolean isEmpty = headerView == null || !emptyEnabled || (data != null && data.size() != 0);
        return !isEmpty;
    }

    /**
     * @return 返回总的条目数量
     */
    public int getTotalCount() {
        int headerAndItem = getHeaderAndDataCount();
        int headerAndItemAndFooterCount = headerAndItem + footerViews.size();
        // Example: 1 header, 4 items, 2 footers and load more enabled give 1 + 4 + 2 + 1 = 8.
        return headerAndItemAndFooterCount + getLoadMoreCount();
    }

    public final int getHeaderAndDataCount() {
        return headerViews.size() + data.size();
    }

    public final int getLoadMoreCount() {
        int count = 0;
        if (loadMoreView != null && loadMoreEnabled) {
            count = 1;
        }
        return count;
    }

    /**
     * 根据当前position获得是否为尾部LoadMorePosition
     */
    public final boolean isLoadMorePosition(int position) {
        boolean isLoadMore = loadMoreView != null && loadMoreEnabled;
        // Only the last adapter position qualifies: with 8 rows in total, only position 7.
        return isLoadMore && position >= getItemCount() - 1;
    }

    public void setData(List<T> data) {
        if (data != null) {
            // A null list is ignored; otherwise the given reference is kept as is and the whole
            // list is redrawn.
            this.data = data;
            BaseRecyclerAdapter.this.notifyDataSetChanged();
        }
    }

}
