/*
 * Draws a rounded horizontal bar whose filled part covers `progress` percent of the inner width,
 * with a text label placed just inside the right end of the fill. Colours, label, corner radius,
 * text size and padding start from fixed defaults. For views built from XML, `parseAttributes`
 * overrides these defaults and applies them to the paints. `onMeasure` stores the chosen size in
 * `width` and `height`, which `onDraw` reads, so drawing depends on a measure pass having run
 * first.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.kit.module.common.base.App;

import oms.mmc.fortunetelling.measuringtools.liba_base.R;

public final class ProgressHorizontallAndNumberView extends View {

    public int bgColor;
    /**
     * These field initializers run before any constructor body, and `dpToPx` returns 0 when no
     * `App` instance exists, so these defaults can be zero.
     */
    public int defaultHeight = dpToPx(15);
    public int defaultWidth = dpToPx(130);
    public int finishColor;
    /**
     * Both `height` and `width` are written only by `onMeasure` and read by `onDraw`.
     */
    public int height;
    /**
     * Read as a percentage of the inner width. Assigning it does not trigger a redraw by itself.
     */
    public int progress;
    public Paint progressPaint = new Paint();
    public Paint backgroundPaint = new Paint();
    /**
     * Reused by `onDraw` for the measured label bounds and cleared before each measurement.
     */
    public Rect textBounds;
    public TextPaint textPaint = new TextPaint();
    public int textColor;
    public float textPadding;
    public float textSize;
    public String text;
    public int width;
    public float roundRadius = dpToPx(15);

    public ProgressHorizontallAndNumberView(Context context) {
        super(context);
        this.text = "";
        this.bgColor = Color.parseColor("#F1F1F1");
        this.finishColor = Color.parseColor("#D2A771");
        // -1 is the ARGB int for opaque white.
        this.textColor = -1;
        this.textSize = dpToPx(10);
        this.textPadding = dpToPx(5);
        this.textBounds = new Rect();
        // This constructor receives no attribute set, so it configures the paints directly instead
        // of through `parseAttributes`.
        this.progressPaint.setColor(this.finishColor);
        this.progressPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(this.bgColor);
        this.backgroundPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
    }

    /** Converts dp to pixels with the application's density; 0 when the application is not available. */
    private static int dpToPx(float dp) {
        App app = App.getInstance();
        return app != null ? (int) (app.getResources().getDisplayMetrics().density * dp + 0.5F) : 0;
    }

    @SuppressLint("CustomViewStyleable")
    public final void parseAttributes(AttributeSet attributeSet) {
        // Each getter below falls back to the same default the constructors set, so an absent
        // attribute leaves that default in place.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.CustomProgressAndNumberStyle);
        this.bgColor = typedArray.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressBgColor, Color.parseColor("#F1F1F1"));
        this.finishColor = typedArray.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressFinishColor, Color.parseColor("#D2A771"));
        this.textColor = typedArray.getColor(R.styleable.CustomProgressAndNumberStyle_ProgressTextColor, -1);
        String string = typedArray.getString(R.styleable.CustomProgressAndNumberStyle_ProgressText);
        // A missing `ProgressText` keeps the existing empty label instead of storing null, which
        // `onDraw` needs because it calls `text.length()`.
        if (string != null) {
            this.text = string;
        }
        this.roundRadius = typedArray.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressRoundRadius, dpToPx(15));
        this.textSize = typedArray.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressTextSize, dpToPx(10));
        this.textPadding = typedArray.getDimension(R.styleable.CustomProgressAndNumberStyle_ProgressTextPadding, dpToPx(5));
        typedArray.recycle();
        // The paints are reapplied from the fields just read. The attribute-set constructors rely
        // on this step to configure the paints at all.
        this.progressPaint.setColor(this.finishColor);
        this.progressPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(this.bgColor);
        this.backgroundPaint.setAntiAlias(true);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
    }

    public ProgressHorizontallAndNumberView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.text = "";
        this.bgColor = Color.parseColor("#F1F1F1");
        this.finishColor = Color.parseColor("#D2A771");
        this.textColor = -1;
        this.textSize = dpToPx(10);
        this.textPadding = dpToPx(5);
        this.textBounds = new Rect();
        parseAttributes(attributeSet);
    }

    public ProgressHorizontallAndNumberView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.text = "";
        this.bgColor = Color.parseColor("#F1F1F1");
        this.finishColor = Color.parseColor("#D2A771");
        this.textColor = -1;
        this.textSize = dpToPx(10);
        this.textPadding = dpToPx(5);
        this.textBounds = new Rect();
        parseAttributes(attributeSet);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The float-rectangle `drawRoundRect` overload requires API 21, so on older versions
        // nothing is drawn.
        if (canvas != null && Build.VERSION.SDK_INT >= 21) {
            canvas.drawRoundRect((float) getPaddingLeft(), (float) getPaddingTop(), (float) (this.width - getPaddingRight()), (float) (this.height - getPaddingBottom()), this.roundRadius, this.roundRadius, this.backgroundPaint);
            // The fill's right edge is `paddingLeft + innerWidth / 100 * progress`. For example,
            // width 130 with no padding and progress 40 gives a fill from 0 to 52.
            canvas.drawRoundRect((float) getPaddingLeft(), (float) getPaddingTop(), (float) (this.width - getPaddingLeft() - getPaddingRight()) / 100.0f * this.progress + (float) getPaddingLeft(), (float) (this.height - getPaddingBottom()), this.roundRadius, this.roundRadius, this.progressPaint);
            this.textBounds.setEmpty();
            this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
            // The label ends `textPadding` pixels before the fill's right edge. The baseline is
            // the inner top plus half the spare height, using integer division, plus the text
            // height. For example, height 15 with no padding and text height 7 gives (15 - 7) / 2
            // = 4 and a baseline of 11.
            canvas.drawText(this.text, (float) (this.width - getPaddingLeft() - getPaddingRight()) / 100.0f * this.progress + (float) getPaddingLeft() - (float) this.textBounds.width() - this.textPadding, (float) (getPaddingTop() + (this.height - getPaddingTop() - getPaddingBottom() - this.textBounds.height()) / 2) + (float) this.textBounds.height(), this.textPaint);
        }
    }

    @Override
    @SuppressLint("SwitchIntDef")
    public void onMeasure(int n, int n2) {
        // Only `EXACTLY` reaches the default branch and uses the spec size. `AT_MOST` and
        // `UNSPECIFIED` both take the default size, even when that exceeds an `AT_MOST` limit.
        switch (View.MeasureSpec.getMode(n)) {
            default: {
                this.width = View.MeasureSpec.getSize(n);
                break;
            }
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                this.width = this.defaultWidth;
                break;
        }
        switch (View.MeasureSpec.getMode(n2)) {
            default: {
                this.height = View.MeasureSpec.getSize(n2);
                break;
            }
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                this.height = this.defaultHeight;
                break;
        }
        // The same `width` and `height` values are kept in fields for `onDraw`, rather than read
        // back from the measured dimensions.
        setMeasuredDimension(this.width, this.height);
    }
}
