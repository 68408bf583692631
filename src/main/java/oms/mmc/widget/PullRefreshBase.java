/*
 * A vertical LinearLayout that stacks an optional header, a content view built by the subclass and
 * an optional footer, and turns a drag past the content's edge into a refresh. Negative padding
 * keeps the header and footer out of sight until the layout is scrolled. onInterceptTouchEvent
 * takes over a drag once the content reports it is at the matching edge. onTouchEvent then scrolls
 * the layout by half the drag, flips the labels past the header height and, on release, starts a
 * refresh and calls the listener. Callers end the refresh with onRefreshComplete, which animates
 * back to rest.
 */
package oms.mmc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oms.mmc.R;

public abstract class PullRefreshBase<T extends View> extends LinearLayout {
    /**
     * Created by createRefreshableView during this constructor, so subclass overrides run before
     * the subclass's own fields are initialized.
     */
    T refreshableView;
    private RefreshHeaderView footerLayout;
    private RefreshHeaderView headerLayout;
    private RefreshListener refreshListener;
    private final Handler handler = new Handler();
    private ScrollAnimationRunnable scrollAnimation;
    /**
     * Y of the latest move used for scrolling; downY is where the pull is measured from and
     * follows the finger until the edge is reached.
     */
    private float lastMotionY;
    private float downY;
    private float downX;
    // 1: pulling the header down, 2: pulling the footer up
    public int pullDirection;
    /**
     * Measured height of the footer when one exists, otherwise of the header. It sets the hiding
     * padding, the resting scroll while refreshing and the scroll past which a release refreshes;
     * because scroll is half the drag, the finger must travel twice this far.
     */
    private int headerHeight;
    private int touchSlop;
    /**
     * True from the moment a drag at an edge is claimed until the finger lifts or the gesture is
     * cancelled.
     */
    private boolean isPulling = false;
    /**
     * While true and refreshing, every touch is intercepted and consumed, so the content can't
     * scroll.
     */
    private boolean blockTouchWhileRefreshing = true;
    // 0: idle, 1: release to refresh, 2 and 3: refreshing
    private int state = 0;
    // 1: header only, 2: footer only, 3: both
    private int mode = 1;
    private boolean enabled = true;


    public PullRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.getTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MMCPullToRefresh);
        if (a.hasValue(R.styleable.MMCPullToRefresh_refresh_mode)) {
            mode = a.getInteger(
                    R.styleable.MMCPullToRefresh_refresh_mode, 1);
        }
        // The content view is added before the header, which is then inserted at index 0 above it,
        // while the footer is appended below.
        refreshableView = createRefreshableView(context, attrs);
        addRefreshableView(context, refreshableView);
        String pullLabel = context.getString(R.string.oms_mmc_pull_refresh_pull);
        String refreshingLabel = context.getString(R.string.oms_mmc_pull_refresh_refreshing);
        String releaseLabel = context.getString(R.string.oms_mmc_pull_refresh_release);
        // Add Header and/or Footer
        if (mode == 1 || mode == 3) {
            headerLayout = new RefreshHeaderView(context, 1, releaseLabel, pullLabel, refreshingLabel);
            addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measured by hand because layout hasn't run yet, so getHeight would still be 0.
            measureView(headerLayout);
            headerHeight = headerLayout.getMeasuredHeight();
        }

        if (mode == 2 || mode == 3) {
            footerLayout = new RefreshHeaderView(context, 2, releaseLabel, pullLabel, refreshingLabel);
            addView(footerLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            measureView(footerLayout);
            headerHeight = footerLayout.getMeasuredHeight();
        }
        if (a.hasValue(R.styleable.MMCPullToRefresh_headerTextColor)) {
            int textColor = a.getColor(R.styleable.MMCPullToRefresh_headerTextColor, Color.BLACK);
            if (headerLayout != null) {
                headerLayout.setTextColor(textColor);
            }
            if (footerLayout != null) {
                footerLayout.setTextColor(textColor);
            }
        }
        if (a.hasValue(R.styleable.MMCPullToRefresh_headerBackground)) {
            int bgRes = a.getResourceId(R.styleable.MMCPullToRefresh_headerBackground, -1);
            // The headerBackground attribute is applied to this whole layout, not to the header
            // view itself.
            setBackgroundResource(bgRes);
        }
        if (a.hasValue(R.styleable.MMCPullToRefresh_adapterViewBackground)) {
            int bgRes = a.getResourceId(R.styleable.MMCPullToRefresh_adapterViewBackground, -1);
            refreshableView.setBackgroundResource(bgRes);
        }
        a.recycle();
        // Negative padding the size of the header pulls it above the top edge: with headerHeight
        // 60, top padding -60 keeps it at -60..0 until scrollY goes negative. Mode 2 hides only
        // the footer below, mode 3 hides both.
        switch (mode) {
            case 2:
                setPadding(0, 0, 0, -headerHeight);
                break;
            case 3:
                setPadding(0, -headerHeight, 0, -headerHeight);
                break;
            default:
                setPadding(0, -headerHeight, 0, 0);
                break;
        }
        // In mode 3 the direction is chosen per gesture in onInterceptTouchEvent and starts at 0.
        if (mode != 3) {
            pullDirection = mode;
        }
    }

    private static void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // Height is exact when the layout params give a positive size and unbounded otherwise, so
        // WRAP_CONTENT yields the view's natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private boolean isRefreshingState() {
        return state == 2 || state == 3;
    }

    private void smoothScrollTo(int y) {
        // Stops any running animation before starting another; nothing new is posted when the
        // layout is already at y.
        if (scrollAnimation != null) {
            scrollAnimation.stop();
        }
        if (getScrollY() != y) {
            scrollAnimation = new ScrollAnimationRunnable(this, handler, getScrollY(), y);
            handler.post(scrollAnimation);
        }
    }

    private boolean isReadyForPull() {
        boolean readyForPull = false;
        // Mode 3 is ready at either edge; an unknown mode is never ready.
        switch (mode) {
            case 2:
                readyForPull = isReadyForPullUp();
                break;
            case 1:
                readyForPull = isReadyForPullDown();
                break;
            case 3:
                readyForPull = isReadyForPullUp() || isReadyForPullDown();
                break;
        }
        return readyForPull;
    }

    /**
     * Called from the base constructor, so implementations must not depend on their own class's
     * fields.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected void addRefreshableView(Context context, T refreshableView) {
        addView(refreshableView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 0, 1.0F));
    }

    public final void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public abstract boolean isReadyForPullDown();

    public abstract boolean isReadyForPullUp();

    public final void allowScrollWhileRefreshing() {
        // Lets touches reach the content during a refresh instead of being swallowed.
        blockTouchWhileRefreshing = false;
    }

    public final void onRefreshComplete() {
        // Does nothing when idle; otherwise resets both labels and animates the revealed header or
        // footer back out of view.
        if (state != 0) {
            state = 0;
            isPulling = false;
            if (headerLayout != null) {
                headerLayout.reset();
            }
            if (footerLayout != null) {
                footerLayout.reset();
            }
            smoothScrollTo(0);
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent evt) {
        boolean intercept = false;
        if (enabled) {
            // Intercepting here, with onTouchEvent returning true, keeps every touch away from the
            // content while refreshing.
            if (isRefreshingState() && blockTouchWhileRefreshing) {
                intercept = true;
            } else {
                int action = evt.getAction();
                if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_UP
                        && action != MotionEvent.ACTION_CANCEL && isPulling) {
                    intercept = true;
                } else {
                    switch (action) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            isPulling = false;
                            break;
                        case MotionEvent.ACTION_DOWN:
                            lastMotionY = downY = evt.getY();
                            downX = evt.getX();
                            isPulling = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!isReadyForPull()) {
                                lastMotionY = downY = evt.getY();
                                downX = evt.getX();
                                break;
                            }
                            float y = evt.getY();
                            float diff = y - lastMotionY;
                            float absDiff = Math.abs(diff);
                            float xDiff = Math.abs(evt.getX() - downX);
                            // The drag must exceed the touch slop and be more vertical than
                            // horizontal. Until the edge is reached the down point follows the
                            // finger, so the slop is measured from where the edge was reached.
                            if (absDiff > touchSlop && absDiff > xDiff) {
                                // The direction decides the edge: a downward move needs the top
                                // edge, an upward one the bottom. With touch slop 8, a 10 px
                                // downward move with 3 px sideways at the top claims a pull down.
                                if ((mode == 1 || mode == 3)
                                        && (diff >= 0.0001F)
                                        && isReadyForPullDown()) {
                                    // Only lastMotionY moves to the finger; downY stays put, so
                                    // the slop distance already counts toward the scroll in
                                    // onTouchEvent.
                                    lastMotionY = y;
                                    isPulling = true;
                                    if (mode == 3) {
                                        pullDirection = 1;
                                    }
                                } else if ((mode == 2 || mode == 3)
                                        && (diff <= 0.0001F)
                                        && isReadyForPullUp()) {
                                    lastMotionY = y;
                                    isPulling = true;
                                    if (mode == 3) {
                                        pullDirection = 2;
                                    }
                                }
                            }
                    }
                    intercept = isPulling;
                }
            }
        }
        return intercept;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent evt) {
        boolean handled = false;
        if (enabled) {
            if (!isRefreshingState() || !blockTouchWhileRefreshing) {
                // A down event flagged as touching a screen edge is left alone.
                if (evt.getAction() == MotionEvent.ACTION_DOWN && evt.getEdgeFlags() != 0) {
                    return false;
                }
                switch (evt.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        if (isPulling) {
                            lastMotionY = evt.getY();
                            int scrollY = getScrollY();
                            int scrollY2;
                            // Scroll is half the distance from downY, clamped to the pull's side:
                            // header pulls only scroll negative and footer pulls only positive.
                            // From downY 100 to y 260, a header pull scrolls to -80.
                            switch (pullDirection) {
                                case 2:
                                    scrollY2 = Math.round(Math.max(downY - lastMotionY, 0.0F) / 2.0F);
                                    break;
                                default:
                                    scrollY2 = Math.round(Math.min(downY - lastMotionY, 0.0F) / 2.0F);
                                    break;
                            }
                            scrollTo(0, scrollY2);
                            if (scrollY2 != 0) {
                                // With headerHeight 60, scroll -80 passes the height and arms a
                                // refresh, and moving back to -50 disarms it. Only the view for
                                // the current direction changes its label.
                                if (state == 0 && headerHeight < Math.abs(scrollY2)) {
                                    state = 1;
                                    switch (pullDirection) {
                                        case 2:
                                            footerLayout.releaseToRefresh();
                                            break;
                                        case 1:
                                            headerLayout.releaseToRefresh();
                                            break;
                                    }
                                } else if (state == 1 && headerHeight >= Math.abs(scrollY2)) {
                                    state = 0;
                                    switch (pullDirection) {
                                        case 2:
                                            footerLayout.pullToRefresh();
                                            break;
                                        case 1:
                                            headerLayout.pullToRefresh();
                                            break;
                                    }
                                }
                            }
                            handled = true;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        // Claims a down event at an edge so that the following moves are delivered
                        // here.
                        if (isReadyForPull()) {
                            lastMotionY = downY = evt.getY();
                            handled = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (isPulling) {
                            isPulling = false;

                            // An armed pull with a listener becomes a refresh: both labels switch,
                            // the layout parks at plus or minus headerHeight to keep the revealed
                            // view showing, and the listener runs. Otherwise the layout scrolls
                            // back to 0.
                            if (state == 1 && refreshListener != null) {
                                state = 2;
                                if (headerLayout != null) {
                                    headerLayout.refreshing();
                                }
                                if (footerLayout != null) {
                                    footerLayout.refreshing();
                                }
                                smoothScrollTo(pullDirection == 1 ? -headerHeight : headerHeight);
                                refreshListener.onRefresh();
                            } else {
                                smoothScrollTo(0);
                            }
                            handled = true;
                        }
                        break;
                    default:
                        handled = false;
                        break;
                }
            } else {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void setLongClickable(boolean longClick) {
        // Long-click applies to the content view, not to this container.
        refreshableView.setLongClickable(longClick);
    }


}
