// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a working pull-down-to-refresh /
// pull-up-to-load-more container around one content view, with the default header/footer creators.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    public OnRefreshListener mRefreshListener;
    public OnLoadMoreListener mLoadMoreListener;
    /** Time (ms) the header last opened for a refresh. */
    public long mLastOpenTime;
    public boolean mEnableRefresh = true;
    public boolean mEnableLoadMore = false;
    public boolean mFooterNoMoreData;
    public int[] mPrimaryColorIds;

    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private boolean refreshing;
    private boolean loading;
    private int spinner;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) content = getChildAt(0);
        header = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        footer = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        addView(header.getView());
        addView(footer.getView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && content != null) {
            height = content.getMeasuredHeight();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int h = b - t;
        if (content != null) content.layout(0, spinner, w, spinner + h);
        if (header != null) {
            View hv = header.getView();
            hv.layout(0, spinner - hv.getMeasuredHeight(), w, spinner);
        }
        if (footer != null) {
            View fv = footer.getView();
            fv.layout(0, h + spinner, w, h + spinner + fv.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && !loading) {
            float dy = ev.getY() - downY;
            if (dy > 0 && mEnableRefresh && content != null && !content.canScrollVertically(-1)) return true;
            if (dy < 0 && mEnableLoadMore && !mFooterNoMoreData && content != null && !content.canScrollVertically(1)) return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveSpinner((int) ((ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Sets the offset at once; the library animates the spinner instead of jumping.
     */
    private void moveSpinner(int offset) {
        if (offset > 0 && !mEnableRefresh) offset = 0;
        if (offset < 0 && (!mEnableLoadMore || mFooterNoMoreData)) offset = 0;
        spinner = offset;
        requestLayout();
    }

    private void release() {
        int headerHeight = header != null ? header.getView().getMeasuredHeight() : 0;
        int footerHeight = footer != null ? footer.getView().getMeasuredHeight() : 0;
        if (spinner > 0 && spinner >= headerHeight) {
            startRefresh();
        } else if (spinner < 0 && -spinner >= footerHeight) {
            startLoadMore();
        } else {
            moveSpinner(0);
        }
    }

    private void startRefresh() {
        refreshing = true;
        mLastOpenTime = System.currentTimeMillis();
        if (header != null) header.onRefreshing(true);
        moveSpinner(header != null ? header.getView().getMeasuredHeight() : 0);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        loading = true;
        if (footer != null) footer.onLoading(true);
        moveSpinner(footer != null ? -footer.getView().getMeasuredHeight() : 0);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    /** Starts a refresh as if the user had pulled the header down. */
    public boolean autoRefresh() {
        if (refreshing || !mEnableRefresh) return false;
        startRefresh();
        return true;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoading() {
        return loading;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        mPrimaryColorIds = colorIds;
        if (colorIds.length > 0) setBackgroundColor(getResources().getColor(colorIds[0], getContext().getTheme()));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, false);
    }

    /** Ends the refresh after {@code delayed} ms; noMoreData also closes load-more. */
    public RefreshLayout finishRefresh(int delayed, final boolean success, final boolean noMoreData) {
        // success is ignored here; in the library it picks the header's finished or failed state.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshing = false;
                if (header != null) header.onRefreshing(false);
                mFooterNoMoreData = noMoreData;
                moveSpinner(0);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        // success is ignored here, unlike the library, where it picks the footer's finished or
        // failed state.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (footer != null) footer.onLoading(false);
                mFooterNoMoreData = noMoreData;
                moveSpinner(0);
            }
        }, Math.max(0, delayed));
        return this;
    }
}
