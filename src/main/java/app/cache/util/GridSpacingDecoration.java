/*
 * Sets item spacing for a RecyclerView according to layoutType. getItemOffsets first lets the base
 * overload set the rect, then reads the item's adapter position and the adapter's item count, and
 * applies one of four spacing rules. Cases 0 to 3 end by setting the bottom to bottomSpace unless
 * they return early with a bottom of 0. Any other type keeps the base result.
 */
package app.cache.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.math.BigDecimal;

/**
 * <pre>
 *     Description: 表格布局 间隙设置, 适用于指定pan的GridLayoutManager
 * </pre>
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * 第一个的左间距
     */
    public int leftSpace;

    /**
     * 第一个的顶部间距
     */
    public int firstRowTopSpace;

    /**
     * 最后一个右侧间距
     */
    public int rightSpace;

    /**
     * 最底部的间距
     */
    public int bottomSpace;

    /**
     * topSpace is the top gap for rows after the first in types 1 and 3; in type 2 it is the left
     * gap of every item except the first.
     */
    public int topSpace;
    public int layoutType;
    public int spanCount;

    public GridSpacingDecoration(int leftSpace, int firstRowTopSpace, int rightSpace, int bottomSpace, int layoutType, int topSpace) {

        this.leftSpace = leftSpace;
        this.firstRowTopSpace = firstRowTopSpace;
        this.rightSpace = rightSpace;
        this.bottomSpace = bottomSpace;
        this.layoutType = layoutType;
        // spanCount starts at 1 and only type 3 reads it, so a grid with more columns needs the
        // public field set to its column count.
        this.spanCount = 1;
        this.topSpace = topSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null) {
            Intrinsics.throwJavaNpe("outRect");
            throw null;
        } else if (view == null) {
            Intrinsics.throwJavaNpe("view");
            throw null;
        } else if (parent == null) {
            Intrinsics.throwJavaNpe("parent");
            throw null;
        } else if (state == null) {
            Intrinsics.throwJavaNpe("state");
            throw null;
        } else {
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int column = params.getViewLayoutPosition();
            // Calls the item-position overload; its result may be overwritten by the rules below.
            this.getItemOffsets(outRect, column, parent);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
            int offset;
            if (holder != null) {
                // A missing holder gives position -1, which is never 0, so such an item gets the
                // non-first spacing.
                offset = holder.getAdapterPosition();
            } else {
                offset = -1;
            }
            int position = offset;
            RecyclerView.Adapter adapter = parent.getAdapter();
            int itemCount;
            if (adapter != null) {
                itemCount = adapter.getItemCount();
            } else {
                // Without an adapter the count is 1, so position 0 counts as both the first and
                // the last item.
                itemCount = 1;
            }

            int size = itemCount;
            switch (this.layoutType) {
                case 0:
                    outRect.left = this.leftSpace;
                    outRect.top = this.firstRowTopSpace;
                    outRect.right = rightSpace;
                    break;
                // Type 1: with 3 items, positions 0 and 1 return with a bottom of 0, and position
                // 2, the last, falls through to bottomSpace.
                case 1:
                    outRect.left = this.leftSpace;
                    if (position == 0) {
                        offset = this.firstRowTopSpace;
                    } else {
                        offset = this.topSpace;
                    }

                    outRect.top = offset;
                    outRect.right = this.rightSpace;
                    if (position != size - 1) {
                        outRect.bottom = 0;
                        return;
                    }
                    break;
                // Type 2: the first item's left gap is leftSpace and the rest use topSpace, and
                // only the last item gets rightSpace. Every item gets firstRowTopSpace on top and
                // bottomSpace below.
                case 2:
                    if (position == 0) {
                        offset = this.leftSpace;
                    } else {
                        offset = this.topSpace;
                    }

                    outRect.left = offset;
                    outRect.top = firstRowTopSpace;
                    if (position == size - 1) {
                        offset = this.rightSpace;
                    } else {
                        offset = 0;
                    }

                    outRect.right = offset;
                    break;
                case 3:
                    outRect.left = 0;
                    if (position - spanCount >= 0) {
                        offset = topSpace;
                    } else {
                        offset = firstRowTopSpace;
                    }

                    outRect.top = offset;
                    outRect.right = 0;
                    double countValue = size;
                    double spanValue = spanCount;
                    // rows rounded up; items more than three slots before the end get no bottom space
                    if (new BigDecimal(countValue / spanValue).setScale(0, 0).intValue() * spanCount - position > 3) {
                        outRect.bottom = 0;
                        return;
                    }
                    break;
                default:
                    return;
            }
        }

        outRect.bottom = this.bottomSpace;
    }
}
