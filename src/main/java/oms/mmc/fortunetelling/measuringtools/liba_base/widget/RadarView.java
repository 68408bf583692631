/*
 * Draws a five-axis radar chart: concentric pentagon rings, spokes from the center, a text label
 * at each outer corner, and a half-transparent polygon whose corners sit at each value's fraction
 * of the radius. onSizeChanged sets the center and radius that onDraw reads, so both stay 0 until
 * the first size change. Labels come from string resources at construction. Values start as five
 * zeros and are replaced through setData, which requests a redraw.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.R;

public class RadarView extends View {
    /** 中心X */
    public float centerX;
    /** 中心Y */
    public float centerY;
    /** 半径 */
    public float radius;
    /** 正多边形的顶点 */
    public int pointCount = 5;
    /** 多边形的角度 */
    public float angleStep;

    /** 页面画笔 */
    public Paint mainPaint;
    /** 文字画笔 */
    public Paint textPaint;
    /** 设值画笔 */
    public Paint valuePaint;

    /** 指定的点的大小 */
    public int pointRadius = 8;
    /** 文本 */
    public List<String> labels;
    /** 数据 */
    public List<Double> values;
    /**
     * Value that maps to the outer ring: a value v is placed at v / maxValue of the radius, so
     * values above it land outside the chart.
     */
    public double maxValue = 100.0d;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * pointCount is taken from the label count, and values gets five zeros so onDraw can read
     * indices 0 to 4 before setData is ever called.
     */
    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mainPaint = new Paint();
        mainPaint.setColor(Color.BLACK);
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(1);
        mainPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30);
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#FFCB57"));
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);

        labels = new ArrayList<>();
        labels.add(getResources().getString(R.string.mx_shouzhi));
        labels.add(getResources().getString(R.string.mx_hand_gangqin));
        labels.add(getResources().getString(R.string.mx_hand_shengming));
        labels.add(getResources().getString(R.string.mx_hand_zhihui));
        labels.add(getResources().getString(R.string.mx_hand_shiye));
        pointCount = labels.size();
        values = new ArrayList<>(pointCount);
        values.add(0d);
        values.add(0d);
        values.add(0d);
        values.add(0d);
        values.add(0d);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // min(w, h) / 2 is integer division before the 0.8 factor: for w = 301 and h = 400 this
        // gives 150 * 0.8 = 120 px, leaving a fifth of the half-size free around the outer ring.
        radius = Math.min(w, h) / 2 * 0.80f;
        // Also an integer half, so an odd width puts the center half a pixel to the left.
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path mPath = new Path();
        // For five points this is 72 degrees; the corner code below also uses half of it, 36
        // degrees, for the two lower corners.
        angleStep = (float) (Math.PI * 2 / pointCount);
        // Ring spacing so that ring i = pointCount - 1 meets the outer radius: with five points
        // and radius 120 the rings sit at 0, 30, 60, 90 and 120, and the first collapses to the
        // center.
        float r = radius / (pointCount - 1);
        for (int i = 0; i < pointCount; i++) {
            float currentR = r * i;
            mPath.reset();
            // Each pass with j >= 1 appends the same five lineTo calls, so each outline is traced
            // pointCount - 1 times over the same corners.
            for (int j = 0; j < pointCount; j++) {
                if (j == 0) { // 这里需要对第一个点作移动操作
                    // Corners are measured clockwise from straight up, with y growing downward:
                    // this start corner is at 72 degrees, the next at 144 and 216 through the
                    // 36-degree terms, then 288 and the top; these fixed corners form a regular
                    // pentagon when pointCount is 5.
                    mPath.moveTo((float) (centerX + currentR * Math.sin(angleStep)),
                            (float) (centerY - currentR * Math.cos(angleStep)));
                } else {
                    mPath.lineTo((float) (centerX + currentR * Math.sin(angleStep / 2)),
                            (float) (centerY + currentR * Math.cos(angleStep / 2)));
                    mPath.lineTo((float) (centerX - currentR * Math.sin(angleStep / 2)),
                            (float) (centerY + currentR * Math.cos(angleStep / 2)));
                    mPath.lineTo((float) (centerX - currentR * Math.sin(angleStep)),
                            (float) (centerY - currentR * Math.cos(angleStep)));
                    mPath.lineTo(centerX, centerY - currentR);
                    mPath.lineTo((float) (centerX + currentR * Math.sin(angleStep)),
                            (float) (centerY - currentR * Math.cos(angleStep)));
                }
            }
            mPath.close();
            canvas.drawPath(mPath, mainPaint);
        }
        // Spokes: each segment starts with its own moveTo at the center, so the five lines stay
        // separate and end at the outer-ring corners.
        Path mPath2 = new Path();
        mPath2.reset();
        mPath2.moveTo(centerX, centerY);
        mPath2.lineTo((float) (centerX + radius * Math.sin(angleStep)), (float) (centerY - radius * Math.cos(angleStep)));
        mPath2.moveTo(centerX, centerY);
        mPath2.lineTo((float) (centerX + radius * Math.sin(angleStep / 2)), (float) (centerY + radius * Math
                .cos(angleStep / 2)));
        mPath2.moveTo(centerX, centerY);
        mPath2.lineTo((float) (centerX - radius * Math.sin(angleStep / 2)), (float) (centerY + radius * Math
                .cos(angleStep / 2)));
        mPath2.moveTo(centerX, centerY);
        mPath2.lineTo((float) (centerX - radius * Math.sin(angleStep)), (float) (centerY - radius * Math.cos(angleStep)));
        mPath2.moveTo(centerX, centerY);
        mPath2.lineTo(centerX, centerY - radius);
        mPath2.close();
        canvas.drawPath(mPath2, mainPaint);

        // 写字
        if (pointCount == labels.size()) {
            // Labels are drawn only when their count matches pointCount, and the indices below
            // assume exactly five. With center alignment x is the middle of the text: the top
            // label sits fontHeight / 5 above the top corner, the lower two a full fontHeight
            // below theirs.
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            float fontHeight = fontMetrics.descent - fontMetrics.ascent;
            canvas.drawText(labels.get(0), centerX, centerY - radius - (fontHeight / 5), textPaint);
            // The center of this label is pushed right by the full width of label 1, so its left
            // edge starts half that width past the corner.
            canvas.drawText(labels.get(1), (float) (centerX + radius * Math.sin(angleStep)) + textPaint.measureText
                            (labels.get(1)),
                    (float) (centerY - radius * Math.cos(angleStep)) + (fontHeight / 5), textPaint);
            canvas.drawText(labels.get(2), (float) (centerX + radius * Math.sin(angleStep / 2)),
                    (float) (centerY + radius * Math.cos(angleStep / 2)) + fontHeight, textPaint);
            canvas.drawText(labels.get(3), (float) (centerX - radius * Math.sin(angleStep / 2)),
                    (float) (centerY + radius * Math.cos(angleStep / 2)) + fontHeight, textPaint);
            // Pushed left by the width of label 1, not label 4, and raised by fontHeight / 5.
            canvas.drawText(labels.get(4), (float) (centerX - radius * Math.sin(angleStep)) - textPaint.measureText
                            (labels.get(1)),
                    (float) (centerY - radius * Math.cos(angleStep)) - (fontHeight / 5), textPaint);
        }

        // Back to opaque, because the end of the previous draw left this paint at alpha 128.
        valuePaint.setAlpha(255);
        Path mPath3 = new Path();
        double baifenbi = 0;
        // The Double is unboxed for this compare, so a null entry throws here. A value equal to
        // maxValue is taken as exactly 1, which also avoids 0 / 0 when both are zero; otherwise,
        // with maxValue 100, a value of 60 gives 0.6 and, at radius 120, a point 72 px above the
        // center.
        if (values.get(0) != maxValue) {
            baifenbi = values.get(0) / maxValue;
        } else {
            baifenbi = 1;
        }
        float f = (float) (centerY - radius * baifenbi);
        mPath3.moveTo(centerX, f);
        canvas.drawCircle(centerX, f, pointRadius, valuePaint);

        if (values.get(1) != maxValue) {
            baifenbi = values.get(1) / maxValue;
        } else {
            baifenbi = 1;
        }
        // Each value uses the same angle as its outer-ring corner, scaled by its fraction, so the
        // value polygon lines up with the spokes.
        float f2 = (float) (centerX + radius * baifenbi * Math.sin(angleStep));
        float f3 = (float) (centerY - radius * baifenbi * Math.cos(angleStep));
        mPath3.lineTo(f2, f3);
        canvas.drawCircle(f2, f3, pointRadius, valuePaint);

        if (values.get(2) != maxValue) {
            baifenbi = values.get(2) / maxValue;
        } else {
            baifenbi = 1;
        }
        float f4 = (float) (centerX + radius * baifenbi * Math.sin(angleStep / 2));
        float f5 = (float) (centerY + radius * baifenbi * Math.cos(angleStep / 2));
        mPath3.lineTo(f4, f5);
        canvas.drawCircle(f4, f5, pointRadius, valuePaint);

        if (values.get(3) != maxValue) {
            baifenbi = values.get(3) / maxValue;
        } else {
            baifenbi = 1;
        }
        float f6 = (float) (centerX - radius * baifenbi * Math.sin(angleStep / 2));
        float f7 = (float) (centerY + radius * baifenbi * Math.cos(angleStep / 2));
        mPath3.lineTo(f6, f7);
        canvas.drawCircle(f6, f7, pointRadius, valuePaint);

        if (values.get(4) != maxValue) {
            baifenbi = values.get(4) / maxValue;
        } else {
            baifenbi = 1;
        }
        float f8 = (float) (centerX - radius * baifenbi * Math.sin(angleStep));
        float f9 = (float) (centerY - radius * baifenbi * Math.cos(angleStep));
        mPath3.lineTo(f8, f9);
        canvas.drawCircle(f8, f9, pointRadius, valuePaint);

        // The same closed path is drawn twice: first as an opaque outline, then filled at alpha
        // 128 so the rings and spokes show through.
        mPath3.close();
        valuePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath3, valuePaint);
        valuePaint.setAlpha(128);
        valuePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mPath3, valuePaint);
    }

    /**
     * Unlike the other paint setters this requests no redraw; the new paint shows on the next
     * draw.
     */
    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    /** 设置页面画笔 */
    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    /** 设值画笔 */
    public void setValuePaint(Paint valuePaint) {
        // onDraw changes this paint's alpha and style on every draw, so the caller's Paint object
        // is modified.
        this.valuePaint = valuePaint;
        postInvalidate();
    }

    /**
     * Stored as a double and used from the next draw on; no redraw is requested here.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * The list is kept as given; onDraw reads indices 0 to 4, so it needs at least five non-null
     * entries.
     */
    public void setData(List<Double> data) {
        this.values = data;
        postInvalidate();
    }
}
