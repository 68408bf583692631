package app.ui.widget.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.common.picker.adapter.BaseWheelAdapter;

/**
 * Wheel base: shows the current item in the middle of visibleItems rows; dragging up or down by
 * one row height moves one item (wrapping round when cyclic). Subclasses hear about changes and
 * scrolls through onItemChanged, onScrollStarted and onScrollFinished.
 */
public class AbstractWheelView extends LinearLayout {
    public int visibleItems = 5;
    private BaseWheelAdapter viewAdapter;
    private int currentItem = 0;
    private boolean cyclic = false;
    private float lastY;
    private float dragged;
    private boolean scrolling;
    /**
     * Keeps currentItem inside a shrunk data set. setCurrentItem rebuilds too, so only one rebuild
     * runs per change.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            int count = itemsCount();
            if (count > 0 && currentItem >= count) {
                setCurrentItem(count - 1);
            } else {
                rebuild();
            }
        }
    };

    public AbstractWheelView(Context context) {
        super(context);
        init();
    }

    public AbstractWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(BaseWheelAdapter adapter) {
        // Unregistering first stops the old adapter's changes from rebuilding this wheel.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(observer);
        }
        viewAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    public BaseWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Out-of-range indexes are ignored unless the wheel is cyclic, where they wrap: with 7
        // items, -1 gives 6 and 8 gives 1.
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        int old = currentItem;
        currentItem = index;
        // The rebuild runs even when the index is unchanged; onItemChanged fires only on a real
        // change.
        rebuild();
        if (old != index) {
            onItemChanged(old, index);
        }
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuild();
    }

    /** Called after the current item changed. */
    protected void onItemChanged(int oldValue, int newValue) {
    }

    protected void onScrollStarted() {
    }

    protected void onScrollFinished() {
    }

    /** Rebuilds the shown items from the adapter (after its data changed). */
    public void refresh() {
        rebuild();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void rebuild() {
        removeAllViews();
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        // Rows span currentItem ± visibleItems/2, so 5 gives 2 on each side. An even 4 also gives
        // 5 rows.
        int half = visibleItems / 2;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % count) + count) % count;
            }
            // Off-edge rows of a non-cyclic wheel get an empty view, so the current item stays in
            // the middle row.
            View item = (index >= 0 && index < count) ? viewAdapter.getItem(index, null, this) : null;
            if (item == null) {
                item = new View(getContext());
                item.setMinimumHeight(rowHeight());
            }
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item);
        }
    }

    private int rowHeight() {
        // Uses the middle child's height once it is laid out; before that, 40dp (80px at density
        // 2).
        View middle = getChildAt(getChildCount() / 2);
        if (middle != null && middle.getHeight() > 0) {
            return middle.getHeight();
        }
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Takes every touch from the children, so the item views never receive one.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN leaves the rest of the gesture to other views.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    onScrollStarted();
                }
                // Each full row of drag moves one item, and a finger moving down (positive dy)
                // goes to the previous one. With 80px rows, a 200px drag steps back twice and
                // keeps 40px.
                dragged += event.getY() - lastY;
                lastY = event.getY();
                int row = rowHeight();
                // Each pass lowers |dragged| by one row, so the loop ends even at a non-cyclic
                // edge where setCurrentItem changes nothing.
                while (Math.abs(dragged) >= row) {
                    int step = dragged > 0 ? -1 : 1;
                    dragged += step * row;
                    setCurrentItem(currentItem + step);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Started and finished fire once per gesture; a tap without a move fires neither.
                if (scrolling) {
                    scrolling = false;
                    onScrollFinished();
                }
                return true;
            default:
                return true;
        }
    }
}
