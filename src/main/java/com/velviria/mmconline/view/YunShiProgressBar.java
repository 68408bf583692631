/*
 * Draws a bar that grows from zero toward maxProgress, with a count label past its end, advancing
 * one step per draw. Each onDraw draws the current state, raises the counter and the fade value,
 * and schedules a ProgressTicker after frameDelay milliseconds until the counter passes
 * maxProgress. setProgress sets a new maximum and restarts from zero. resetProgress must run
 * before any draw because it creates the paint.
 */
package com.velviria.mmconline.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.velviria.mmconline.R;

public class YunShiProgressBar extends View {
    private static final int DEFAULT_COLOR = Color.parseColor("#e61e23");

    private int currentProgress;
    private int maxProgress;
    private Paint paint;

    private float textSize;
    private int alpha;
    private int green;
    private int red;
    private float ratio;
    private int blue;
    private int frameDelay;
    private int color;
    private float spec;
    private String text;


    public YunShiProgressBar(Context context) {
        this(context, 100);

    }

    public YunShiProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public YunShiProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AlcYunShiProgressBarStyle, defStyleAttr, 0);
        maxProgress = a.getInteger(R.styleable.AlcYunShiProgressBarStyle_alcYunShiProgress, 100);
        // In XML the fallbacks 16 here and 14 for spec are raw pixels, while the code constructor
        // converts 16 and 14 dp.
        textSize = a.getDimension(R.styleable.AlcYunShiProgressBarStyle_alcYunShiTextSize, 16);
        color = a.getColor(R.styleable.AlcYunShiProgressBarStyle_alcYunShiColor, DEFAULT_COLOR);
        splitColor(color);
        frameDelay = a.getInteger(R.styleable.AlcYunShiProgressBarStyle_alcYunShiRate, 30);
        spec = a.getDimension(R.styleable.AlcYunShiProgressBarStyle_alcYunShiSpec, 14);
        text = a.getString(R.styleable.AlcYunShiProgressBarStyle_alcYunShiText);

        a.recycle();

        resetProgress(maxProgress);
    }

    public YunShiProgressBar(Context context, int maxProgress) {
        super(context);

        textSize = dpToPx(context, 16);
        splitColor(DEFAULT_COLOR);
        frameDelay = 30;
        spec = dpToPx(context, 14);
        color = DEFAULT_COLOR;

        resetProgress(maxProgress);
    }

    private static int dpToPx(Context context, float dp) {
        float displayDensity = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 2.75, 14 dp gives
        // 38.5 + 0.5, which is 39.
        return (int) (displayDensity * dp + 0.5f);
    }

    private synchronized void drawProgress(Canvas canvas) {
        paint.setAntiAlias(true);

        if (alpha >= 0xFF) alpha = 0xFF;

        // The bar alpha is 0xFF minus the counter, so the bar starts opaque and grows fainter.
        // Capping the counter at 0xFF keeps the bar alpha at 0 or above.
        int passed = 0xFF - alpha;
        int color = Color.argb(passed, red, green, blue);
        paint.setColor(color);

        RectF rect = new RectF();
        rect.left = 0;
        rect.top = 0;
        if (currentProgress >= maxProgress) {
            currentProgress = maxProgress;
        }
        // ratio is maxProgress / 100, so the width is (width − spec) × current / 100. With width
        // 500, spec 14 and max 80, current 40 gives 194.4 and the last step gives 388.8.
        rect.right = (getMeasuredWidth() - spec) * currentProgress * ratio / maxProgress;
        rect.bottom = getMeasuredHeight();

        // 外圆矩形
        canvas.drawRoundRect(rect, 4, 4, paint);

        float textX = rect.right + dpToPx(getContext(), 22);
        float textY = rect.bottom;

        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        paint.setColor(this.color);

        // Centres the text vertically: with height 40, fm.top −20 and fm.bottom 5, the baseline is
        // 40 − 7.5 − 5 = 27.5.
        float baseRectY = textY - (textY - (fm.bottom - fm.top)) / 2 - fm.bottom;
        canvas.drawText(String.valueOf(currentProgress) + (text == null ? "" : text), textX, baseRectY, paint);

        // After the draw at maxProgress the counter becomes maxProgress + 1, so onDraw schedules
        // no further tick.
        currentProgress += 1;
        // A compound assignment to an int truncates, so each step adds 2. After 100 steps the bar
        // alpha is 55.
        alpha += 2.55;
    }

    private void resetProgress(int maxProgress) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);

        setBackgroundColor(Color.TRANSPARENT);

        alpha = 0;
        currentProgress = 0;
        this.maxProgress = maxProgress;
        this.ratio = (float) (1.0 * maxProgress / 100);
    }

    private void splitColor(int color) {
        red = Color.red(color);
        green = Color.green(color);
        blue = Color.blue(color);
    }

    public final void setProgress(int mProgress) {
        resetProgress(mProgress);
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (isMainThread) {
            // invalidate must run on the UI thread, while postInvalidate queues the redraw from
            // any other thread.
            invalidate();
        } else {
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        drawProgress(canvas);
        if (currentProgress <= maxProgress) {
            postDelayed(new ProgressTicker(this), frameDelay);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

}
