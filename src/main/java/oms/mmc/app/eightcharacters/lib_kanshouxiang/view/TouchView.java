/*
 * Shows the image decoded from AnalysispicActivity.imagePath and lets the user draw coloured
 * strokes over it. setupCanvas creates an ARGB overlay of the image's size, copies the image into
 * it and resets the stroke history. Each finished stroke is drawn into the overlay and kept in the
 * history, so undo rebuilds the overlay from the image and replays all strokes but the last. The
 * stroke colour follows PhotoCounter.category at each touch-down, and on release the angle of the
 * down-to-up line goes to the OnAngleListener. The bitmap size fields and the history are static,
 * so every instance shares them.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.activity.kaiyun.photo.AnalysispicActivity;
import oms.mmc.app.eightcharacters.lib_kanshouxiang.util.BitmapUtils;

/**
 * This class displays a bitmap and permits the user to paint onto it without
 * erasing what's already there.
 */
public class TouchView
        extends ImageView {
    private Paint bitmapPaint;
    /**
     * Holds the image plus all finished strokes and is drawn over sourceBitmap in onDraw.
     */
    private Bitmap overlayBitmap;
    private Canvas overlayCanvas;
    /**
     * The image size from the last setupCanvas or undo call.
     */
    public static int bitmapWidth;
    public static int bitmapHeight;

    // brush stuff
    private Paint strokePaint;
    /**
     * Applied by setupCanvas and undo; each touch-down replaces it with a category colour.
     */
    public static int defaultStrokeColor = Color.parseColor("#fe0000");
    public static int strokeWidth = 8;
    // used to store user strokes
    private static List<Stroke> strokeHistory;
    private Stroke currentStroke;
    private Path currentPath;
    /**
     * The last point added to currentPath, taken from touch coordinates truncated to int.
     */
    private float lastX, lastY;

    public TouchView(Context context) {
        super(context);

        // decodeFile returns null when the file cannot be decoded; the canvas is then not set up,
        // and the view draws nothing and ignores touches.
        try {
            sourceBitmap = BitmapFactory.decodeFile(AnalysispicActivity.imagePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sourceBitmap != null) {
            setupCanvas(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        }
    }

    private int touchX;
    private int touchY;
    /**
     * Used only to compute the angle on release.
     */
    private float[] downPoint = new float[2];
    private float[] upPoint = new float[2];
    private OnAngleListener listener;
    private Path circlePath;
    private Bitmap sourceBitmap;
    private Matrix matrix = new Matrix();
    public TouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePath = new Path();
        circlePath.addCircle(140, 140, 140, Path.Direction.CW);

        matrix.setScale(2, 2);
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            overlayBitmap.recycle();
        }
        // If decoding yields null, getWidth throws and the exception is caught, which leaves the
        // overlay null, so onDraw and onTouchEvent fall back.
        try {
            sourceBitmap = BitmapFactory.decodeFile(AnalysispicActivity.imagePath);
            setupCanvas(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameters shadow the static fields, hence the TouchView. prefix; sourceBitmap must
     * already be decoded.
     */
    private void setupCanvas(int bitmapWidth, int bitmapHeight) {
        TouchView.bitmapWidth = bitmapWidth;
        TouchView.bitmapHeight = bitmapHeight;
        new StringBuilder().append(bitmapWidth).append("  :  ")
                .append(bitmapHeight);
        // setup drawing canvas
        overlayBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlayBitmap);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        // Copying the image into the overlay means the overlay alone already shows the image with
        // its strokes.
        overlayCanvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);

        // setup stroke
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(defaultStrokeColor);

        // A new list discards the strokes of any earlier image.
        strokeHistory = new ArrayList<Stroke>();
    }

    /**
     * Returns the number of strokes left after removing the last one, or -1 when there is no image
     * or nothing to undo; 3 strokes leave 2. With an empty history the overlay is still rebuilt,
     * but no redraw is requested.
     */
    public final int undo() {
        if (sourceBitmap == null || overlayBitmap == null) {
            return -1;
        }
        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();

        TouchView.bitmapWidth = bitmapWidth;
        TouchView.bitmapHeight = bitmapHeight;

        overlayBitmap = Bitmap.createBitmap(TouchView.bitmapWidth, TouchView.bitmapHeight,
                Bitmap.Config.ARGB_8888);
        overlayCanvas = new Canvas(overlayBitmap);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        overlayCanvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);

        // setup stroke
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(defaultStrokeColor);

        // drop the last stroke and redraw the rest; -1 when nothing is left to undo
        int time;
        if (strokeHistory != null && strokeHistory.size() > 0) {
            strokeHistory.remove(strokeHistory.size() - 1);
            // Each stroke is replayed with its own paint, so its category colour is kept.
            for (Stroke stroke : strokeHistory) {
                overlayCanvas.drawPath(stroke.path, stroke.paint);
            }

            invalidate();
            time = strokeHistory.size();
        } else {
            time = -1;
        }
        return time;
    }

   public final void setListener(OnAngleListener listener) {
        this.listener = listener;
    }

    /**
     * Returns whatever BitmapUtils.saveBitmap returns, or null before an overlay exists.
     */
    public final String exportImage() {
        if (overlayBitmap == null) {
            return null;
        }
        // 返回图片
        Canvas canvas = new Canvas(overlayBitmap);

        int height = overlayBitmap.getHeight();
        int width = overlayBitmap.getWidth();
        bitmapPaint.setTextSize(24);
        bitmapPaint.setTextAlign(Paint.Align.CENTER);
        return BitmapUtils.saveBitmap(overlayBitmap);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (sourceBitmap == null || overlayBitmap == null) {
            return;
        }
        // Both bitmaps are drawn at the origin without scaling. The in-progress path goes on top
        // with the current strokePaint.
        canvas.drawBitmap(sourceBitmap, 0f, 0f, bitmapPaint);
        canvas.drawBitmap(overlayBitmap, 0f, 0f, bitmapPaint);

        if (currentPath != null) {
            canvas.drawPath(currentPath, strokePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 如果已有图片，按图片大小测量
        if (sourceBitmap != null) {
            new StringBuilder().append(sourceBitmap.getWidth()).append(" : ").append(sourceBitmap.getHeight());
            // Sizing the view to the image's pixels makes touch coordinates map one-to-one onto
            // bitmap pixels, whatever the parent's specs are.
            setMeasuredDimension(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no image, touches get the default ImageView handling.
        if (overlayBitmap == null) {
            return super.onTouchEvent(event);
        }

        touchX = (int) event.getX();
        touchY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Each stroke gets a fresh Paint, so earlier history entries keep their colour
                // when undo replays them.
                strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeJoin(Paint.Join.ROUND);
                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                strokePaint.setStrokeWidth(strokeWidth);

                // Categories 0, 1 and 2 pick their own colours; any other value uses the last one.
                if (PhotoCounter.category == 0) {
                    strokePaint.setColor(getContext().getResources().getColor(R.color.zhengwen_huangjin));
                } else if (PhotoCounter.category == 1) {
                    strokePaint.setColor(getContext().getResources().getColor(R.color.zhengwen_ganqing));
                } else if (PhotoCounter.category == 2) {
                    strokePaint.setColor(getContext().getResources().getColor(R.color.zhengwen_zhihui));
                } else {
                    strokePaint.setColor(getContext().getResources().getColor(R.color.zhengwen_shengming));
                }

                currentPath = new Path();
                currentStroke = new Stroke();

                downPoint[0] = event.getX();
                downPoint[1] = event.getY();

                currentPath.moveTo(touchX, touchY);

                lastX = touchX;
                lastY = touchY;

                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                float x = touchX;
                float y = touchY;

                float dx = Math.abs(x - lastX);
                float dy = Math.abs(lastY - y);

                // Points closer than 4 px on both axes are skipped. An accepted point adds a
                // quadratic curve ending at the midpoint between the last point and the new one,
                // which smooths the line.
                if (dx >= 4 || dy >= 4) {
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                upPoint[0] = event.getX();
                upPoint[1] = event.getY();

                int lenght = (int) Math.abs(upPoint[0] - downPoint[0]);
                int width = (int) Math.abs(upPoint[1] - downPoint[1]);
                // The angle of the down-to-up line from horizontal. Both sides are absolute, so it
                // lies in 0..90: dx 100 and dy 100 give 45, and a flat line gives 0, which is not
                // reported.
                int angle = (int) (Math.atan2(width, lenght) * 180 / Math.PI);
                new StringBuilder().append(angle).append(" lenght:");

                // 回调监听
                if (angle != 0) {
                    listener.onAngle(angle);
                }

                // Ends the path at the last accepted point, then commits it into the overlay.
                currentPath.lineTo(lastX, lastY);

                overlayCanvas.drawPath(currentPath, strokePaint);

                // Path and paint are kept so that undo can replay the stroke.
                currentStroke.path = currentPath;
                currentStroke.paint = strokePaint;

                strokeHistory.add(currentStroke);
                // Clearing the path stops onDraw from drawing it a second time over the overlay.
                currentPath = null;

                invalidate();
                break;

            default:
                break;
        }

        // Consumes every event while an image is shown, so the whole gesture reaches this view.
        return true;
    }

}
