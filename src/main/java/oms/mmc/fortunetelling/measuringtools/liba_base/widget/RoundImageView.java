/*
 * Image view that paints its image through a BitmapShader inside a circle, a rounded rectangle or
 * an oval, chosen by shapeType, with a stroked border of borderColor and borderWidth. The layout
 * callbacks prepare the geometry onDraw relies on: onMeasure squares the view and sets viewSize
 * and innerRadius for circles, and onSizeChanged builds borderRect for the other shapes. Each draw
 * takes a bitmap from the drawable, fits it with a center-crop matrix, then fills and strokes the
 * shape.
 */
package oms.mmc.fortunetelling.measuringtools.liba_base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import oms.mmc.fortunetelling.measuringtools.liba_base.R;

/**
 * 支持圆形，边框圆形,圆角矩形，边框圆角矩形，椭圆
 */

public class RoundImageView extends ImageView {
    /** 绘制图像的画笔 */
    public Paint imagePaint;

    /** 绘制边界的画笔 */
    public Paint borderPaint;

    /** 边界宽度 */
    public float borderWidth;

    /** 边界颜色 */
    public int borderColor;

    /** 渲染图像，使用图像为绘制图形着色 */
    public BitmapShader shader;

    /** 圆形时的view大小 */
    public int viewSize;

    /**
     * onDraw draws a circle for 0, a rounded rectangle for 1, and sends any other value to the
     * oval branch.
     */
    public int shapeType;// 0-圆形 1-圆角矩形 2-椭圆

    /** 四个角的半径 */
    public float leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius;
    /** 四个角的半径的默认值 */
    public float cornerRadius;

    /** 矩形区域 */
    public RectF borderRect;
    /** 圆角矩形路径 */
    public Path clipPath;

    /** 内半径，根据borderWidth决定 */
    public float innerRadius;

    /** 缩放矩阵 */
    public Matrix matrix;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Any attribute that is absent falls back to type 0, a white border, or zero for the width and
     * all radii; the TypedArray is recycled once read.
     */
    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView, defStyleAttr, 0);
        shapeType = ta.getInt(R.styleable.RoundImageView_riv_type, 0);
        borderColor = ta.getColor(R.styleable.RoundImageView_riv_border_color, Color.WHITE);
        borderWidth = ta.getDimension(R.styleable.RoundImageView_riv_border_width, 0f);
        cornerRadius = ta.getDimension(R.styleable.RoundImageView_riv_corner_radius, 0f);
        leftTopRadius = ta.getDimension(R.styleable.RoundImageView_riv_leftTop_corner_radius, 0f);
        leftBottomRadius = ta.getDimension(R.styleable.RoundImageView_riv_leftBottom_corner_radius, 0f);
        rightTopRadius = ta.getDimension(R.styleable.RoundImageView_riv_rightTop_corner_radius, 0f);
        rightBottomRadius = ta.getDimension(R.styleable.RoundImageView_riv_rightBottom_corner_radius, 0f);
        ta.recycle();

        clipPath = new Path();
        matrix = new Matrix();
        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Applied on every draw, so changed border fields show on the next redraw.
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);

        // With no drawable nothing is drawn, not even the border.
        if (getDrawable() == null) {
            return;
        }

        // 取着色区域
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            Bitmap bitmap;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                // A drawable with no intrinsic size reports -1 here, so the view size is used instead.
                // The non-bitmap copy is rebuilt on every draw.
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(getWidth(), 1);
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(getHeight(), 1);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas bitmapCanvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(bitmapCanvas);
            }

            // A new shader is built on each draw; CLAMP repeats edge pixels wherever the mapped
            // bitmap does not cover the shape.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            if (shapeType == 0) {// 圆形
                // The shorter bitmap side is scaled to viewSize and the excess is split on both
                // sides: a 200 x 100 bitmap with viewSize 50 gives scale 0.5, a 100 x 50 image, dx
                // 25 and dy 0, so the middle 50 columns show.
                int min = Math.min(bitmap.getWidth(), bitmap.getHeight());
                float scale = viewSize * 1.0f / min;
                float dx = (bitmap.getWidth() * scale - viewSize) / 2;
                float dy = (bitmap.getHeight() * scale - viewSize) / 2;
                // setTranslate replaces the previous matrix, and preScale makes the scale apply
                // before the shift by (-dx, -dy).
                matrix.setTranslate(-dx, -dy);
                matrix.preScale(scale, scale);
                shader.setLocalMatrix(matrix);
            } else if (shapeType == 1 || shapeType == 2) {// 圆角矩形,椭圆
                matrix.reset();
                if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
                    float scale;
                    float dx = 0, dy = 0;
                    // The larger ratio makes the bitmap cover both sides of the view: a 300 x 200
                    // view with a 100 x 100 bitmap gives scale 3, a 300 x 300 image, dx 0 and dy
                    // 50.
                    scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
                    dx = (bitmap.getWidth() * scale - getWidth()) / 2;
                    dy = (bitmap.getHeight() * scale - getHeight()) / 2;
                    matrix.setTranslate(-dx, -dy);
                    matrix.preScale(scale, scale);
                    shader.setLocalMatrix(matrix);
                }
            }

            // When sizes already match, the matrix is left as identity.
            shader.setLocalMatrix(matrix);

            imagePaint.setShader(shader);
        }

        if (shapeType == 1) {
            clipPath.reset();
            // cornerRadius applies to all four corners only while every per-corner radius is 0;
            // once any is nonzero, the four per-corner values are used and unset corners stay
            // square. The array holds an x and a y radius per corner, clockwise from top-left.
            if (leftTopRadius == 0 && leftBottomRadius == 0 && rightTopRadius == 0 && rightBottomRadius == 0) {
                clipPath.addRoundRect(borderRect, new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                        cornerRadius, cornerRadius, cornerRadius, cornerRadius}, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(borderRect, new float[]{leftTopRadius, leftTopRadius, rightTopRadius,
                        rightTopRadius, rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius},
                        Path.Direction.CW);
            }
            // The image paint fills the path with the shader; the border paint then strokes the
            // same outline on top.
            canvas.drawPath(clipPath, imagePaint);
            canvas.drawPath(clipPath, borderPaint);
        } else if (shapeType == 0) {
            // 绘制着色图案
            canvas.drawCircle(borderWidth / 2 + innerRadius, borderWidth / 2 + innerRadius, innerRadius, imagePaint);
            // 绘制边界
            canvas.drawCircle(borderWidth / 2 + innerRadius, borderWidth / 2 + innerRadius, innerRadius, borderPaint);
        } else {
            // 绘制着色图案
            canvas.drawOval(borderRect, imagePaint);
            // 绘制边界
            canvas.drawOval(borderRect, borderPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the circle is forced square; the other shapes keep the size from super.onMeasure.
        if (shapeType == 0) {
            // This uses the spec sizes, except for an UNSPECIFIED spec where the super-measured
            // size is used.
            int width = View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                    ? getMeasuredWidth() : View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED
                    ? getMeasuredHeight() : View.MeasureSpec.getSize(heightMeasureSpec);

            // The smaller side wins: exact specs of 300 x 200 give viewSize 200.
            viewSize = Math.min(width, height);
            // The circle is drawn centered at borderWidth / 2 + innerRadius, which is viewSize / 2
            // (integer division), and the stroke spans innerRadius plus or minus borderWidth / 2,
            // so its outer edge meets the view edge: viewSize 200 with borderWidth 4 gives
            // innerRadius 98 and a stroke from 96 to 100.
            innerRadius = viewSize / 2 - borderWidth / 2;

            setMeasuredDimension(viewSize, viewSize);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (shapeType == 1 || shapeType == 2) {// 圆角矩形,椭圆
            // Inset by half the border width so the stroke, centered on this rectangle, stays
            // inside the view; borderWidth is read at size-change time.
            borderRect = new RectF(borderWidth / 2, borderWidth / 2, w - borderWidth / 2, h - borderWidth / 2);
        }

    }
}
