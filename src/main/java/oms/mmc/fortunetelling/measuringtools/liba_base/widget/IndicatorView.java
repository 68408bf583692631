/*
 * Draws a row of filled dots as a page indicator, with the selected dot white and the rest a
 * translucent blue. onMeasure sets the view size, takes the dot radius from the shorter side and
 * works out how many dots fit along the longer side. setTotalCount and setSelectPosition store
 * their values and redraw. onDraw then paints at most the fitting number of dots along the top
 * edge.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.kit.module.common.base.App;

/**
 * 指示器
 */
public final class IndicatorView
        extends View {
    public int selectedColor;
    public Paint paint;
    public int unselectedColor;
    public int maxVisibleCount;
    public int totalCount;
    public int selectPosition;
    /**
     * Size used when a measure spec is UNSPECIFIED; like dotSpacing, it is 0 when no App instance
     * exists at construction.
     */
    public int minSize = dpToPx(5.0F);
    /**
     * Size used for AT_MOST specs; each constructor sets it to 100dp.
     */
    public int wrapSize;
    public float radius;
    public int viewWidth;
    public int viewHeight;
    public int dotSpacing = dpToPx(5.0F);//两个点之间的间隔

    public IndicatorView(Context context) {
        super(context);
        wrapSize = dpToPx(100.0F);
        unselectedColor = Color.parseColor("#4d9CC6E4");
        selectedColor = Color.parseColor("#ffffff");
        Paint newPaint = new Paint();
        paint = (Paint) newPaint;
        ((Paint) (newPaint)).setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wrapSize = dpToPx(100.0F);
        unselectedColor = Color.parseColor("#4d9CC6E4");
        selectedColor = Color.parseColor("#ffffff");
        Paint newPaint = new Paint();
        paint = (Paint) newPaint;
        ((Paint) (newPaint)).setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wrapSize = dpToPx(100.0F);
        unselectedColor = Color.parseColor("#4d9CC6E4");
        selectedColor = Color.parseColor("#ffffff");
        Paint newPaint = new Paint();
        paint = (Paint) newPaint;
        ((Paint) (newPaint)).setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    // dp 转 px，应用实例不存在时为 0
    private static int dpToPx(float dp) {
        App app = App.getInstance();
        // Rounds to the nearest pixel: 5dp at density 3 gives 15 + 0.5 = 15.5, which the cast
        // truncates to 15.
        return app != null ? (int) (app.getResources().getDisplayMetrics().density * dp + 0.5F) : 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int i = totalCount;
        // Nothing is drawn until a positive total has been set.
        if (i <= 0) {
            return;
        }
        int j = maxVisibleCount;
        // Clamps totalCount itself to the number of dots that fit, so the stored count stays
        // reduced after drawing.
        if (i > j) {
            totalCount = j;
        }
        i = totalCount;
        for (j = 0; j < i; j++) {
            if (j == selectPosition) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            if (canvas != null) {
                // Example with width 100, radius 5, spacing 5 and three dots: the offset is (100 -
                // (30 + 15 - 1)) / 2 + 5 = 33, so the centers fall at 38, 53 and 68, each at
                // height radius.
                canvas.drawCircle(radius + (radius * 2.0F * j) + (((viewWidth - ((radius * 2.0F * totalCount) + (totalCount * dotSpacing) - 1)) / 2) + radius) + (dotSpacing * j), radius, radius, paint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 1073741824 is MeasureSpec.EXACTLY, -2147483648 is AT_MOST and 0 is UNSPECIFIED. Exact
        // sizes are taken as given; the other two fall back to wrapSize or minSize.
        switch (MeasureSpec.getMode(widthMeasureSpec)) {
            default:
                break;
            case 1073741824:
                viewWidth = MeasureSpec.getSize(widthMeasureSpec);
                break;
            case -2147483648:
                viewWidth = wrapSize;
                break;
            case 0:
                viewWidth = minSize;
                break;
        }
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            default:
                break;
            case 1073741824:
                viewHeight = MeasureSpec.getSize(heightMeasureSpec);
                break;
            case -2147483648:
                viewHeight = wrapSize;
                break;
            case 0:
                viewHeight = minSize;
        }
        radius = Math.min(viewWidth, viewHeight) / 2.0F;
        // The first dot takes one diameter and each further dot a diameter plus spacing. For a 100
        // by 10 view with spacing 5, the radius is 5 and (100 - 10) / 15 + 1 = 7.
        maxVisibleCount = (int) ((Math.max(viewWidth, viewHeight) - radius * 2.0F) / (radius * 2.0F + dotSpacing)) + 1;
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public final void setSelectPosition(int position) {
        int j = totalCount;
        // Only the upper bound is clamped, to the last drawable index. With total 10 and 7
        // visible, position 12 becomes 6. With total 0 it becomes -1, so no dot is selected.
        // Negative positions are kept as given.
        if (position >= j) {
            int i = maxVisibleCount;
            if (j > i) {
                position = i - 1;
            } else {
                position = j - 1;
            }
        }
        selectPosition = position;
        invalidate();
    }

    public final void setTotalCount(int count) {
        // Takes effect at the next draw, where it is clamped to maxVisibleCount.
        totalCount = count;
        invalidate();
    }
}
