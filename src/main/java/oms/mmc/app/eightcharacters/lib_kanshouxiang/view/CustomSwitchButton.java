/*
 * Draws a two-state toggle that the user can drag or tap, either as a square-cornered bar (shape
 * 1) or as a rounded track. Each measure calls resetLayout, which derives the closed and open
 * thumb positions from the measured size and snaps the thumb and the theme-colour opacity to the
 * open flag. During a drag, onTouchEvent moves thumbX between those limits and scales alpha with
 * it. On release it animates toward the nearer end, or toward the opposite end for a tap, through
 * ThumbUpdateListener and ThumbAnimatorListener. setOpen resets the layout, redraws and notifies
 * the listener, and saved instance state carries the open flag.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import androidx.core.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;

public class CustomSwitchButton
        extends View {
    /**
     * Used when the XML gives no themeColor attribute.
     */
    private static final int DEFAULT_THEME_COLOR = Color.parseColor("#ff00ee00");
    private Rect bounds;
    private RectF trackRectF, thumbRectF;
    private Rect thumbRect;
    private int themeColor;
    /**
     * Current state; resetLayout reads it to place the thumb, and it is saved and restored with
     * the instance state.
     */
    boolean open;

    private int shape;

    // 设置固定位置
    int closedPosition, openPosition, thumbX, alpha, lastX = 6;
    /**
     * All in raw screen X, so the view's own position does not affect the drag offset.
     */
    private int downX, moveX, deltaX = 0;

    /**
     * When false, touch events fall through to View's default handling.
     */
    private boolean customTouch = true;

    public CustomSwitchButton(Context context) {
        this(context, null);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);

        // Reads themeColor, isOpen and shape from the layout attributes; the TypedArray must be
        // recycled once read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.custom_switch_button);
        themeColor = a.getColor(R.styleable.custom_switch_button_themeColor, DEFAULT_THEME_COLOR);
        open = a.getBoolean(R.styleable.custom_switch_button_isOpen, false);
        shape = a.getInt(R.styleable.custom_switch_button_shape, 1);// 1为矩形，其他为跑道
        a.recycle();
    }

    /**
     * Unlike View.resolveSize, this gives 0 for UNSPECIFIED and the spec size for both EXACTLY and
     * AT_MOST, so the switch fills all the room the parent offers.
     */
    private static int resolveSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
        }

        return result;
    }

    /**
     * Rebuilds the geometry from the measured size, so it must run after measurement; it also
     * snaps thumbX back to the end that matches open.
     */
    private void resetLayout() {
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        trackRectF = new RectF();
        thumbRectF = new RectF();
        thumbRect = new Rect();

        bounds = new Rect(0, 0, w, h);

        // 设置固定位置
        closedPosition = 6;
        if (shape == 1) {
            // In the bar shape the thumb is half the width, so it stops at w/2; for example, w=200
            // gives 100, with the thumb spanning 100..194.
            openPosition = w / 2;
        } else {
            // In the track shape the thumb is a square of side h-12 whose right edge stays 6 px
            // inside; for example, w=200 and h=60 give 200-48-6 = 146.
            openPosition = w - (h - 12) - 6;
        }

        // Open shows the full theme colour over the gray; closed hides it completely.
        if (open) {
            thumbX = openPosition;
            alpha = 255;
        } else {
            thumbX = 6;
            alpha = 0;
        }

        // 设置矩形的值变化限制
        lastX = thumbX;
    }

    private Paint paint = new Paint();

    /**
     * invalidate may only run on the UI thread; postInvalidate queues the redraw from any other
     * thread.
     */
    final void invalidateOnAnyThread() {
        if (Looper.getMainLooper() == Looper.myLooper()) invalidate();
        else postInvalidate();
    }

    OnSwitchStateListener listener = null;

    public final void setListener(OnSwitchStateListener listener) {
        this.listener = listener;
    }

    /**
     * The listener fires on every call, even when the state does not change.
     */
    public final void setOpen(boolean open) {
        this.open = open;
        resetLayout();
        invalidateOnAnyThread();
        if (listener != null) {
            if (open) {
                listener.onOpen();
            } else {
                listener.onClose();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both shapes draw gray, then the theme colour at the current alpha, so the track fades
        // from gray to themeColor as the thumb moves; the white thumb is drawn last.
        if (shape == 1) {
            paint.setColor(Color.GRAY);// 设置bar颜色
            canvas.drawRect(bounds, paint);//画bar

            paint.setColor(themeColor);
            paint.setAlpha(alpha);
            canvas.drawRect(bounds, paint);//画bar

            // The thumb is half the width less the 6 px inset, and is inset 6 px from the top and
            // bottom.
            thumbRect.set(thumbX, 6, thumbX + (getMeasuredWidth() / 2) - 6, getMeasuredHeight() - 6);
            paint.setColor(Color.WHITE);
            canvas.drawRect(thumbRect, paint);//画滑块
        } else {
            // With h=60, r=24, which is half the thumb's side of 48, so the thumb is drawn as a
            // circle.
            int r = bounds.height() / 2 - 6;
            //draw bar
            paint.setColor(Color.GRAY);
            trackRectF.set(bounds);
            canvas.drawRoundRect(trackRectF, r, r, paint);

            paint.setColor(themeColor);
            paint.setAlpha(alpha);
            canvas.drawRoundRect(trackRectF, r, r, paint);

            thumbRect.set(thumbX, 6, thumbX + (bounds.height() - 12), bounds.height() - 6);
            thumbRectF.set(thumbRect);
            paint.setColor(Color.WHITE);
            //draw thumb
            canvas.drawRoundRect(thumbRectF, r, r, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 设置矩形充满父视图
        int _w = resolveSize(widthMeasureSpec), _h = resolveSize(heightMeasureSpec);
        // The track shape needs room to slide; if it is narrower than it is tall, the width
        // becomes twice the height, so 40x50 becomes 100x50.
        if (shape == 2 && _w < _h) {
            _w = _h * 2;
        }
        setMeasuredDimension(_w, _h);

        // The geometry depends on the final measured size, so it is rebuilt after every measure.
        resetLayout();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only the Bundle produced by onSaveInstanceState is unpacked; the restored flag is
        // applied when resetLayout next runs.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            open = bundle.getBoolean("isOpen");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putBoolean("isOpen", open);
        return bundle;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The masked action drops the pointer-index bits, so the action can be compared with the
        // ACTION_ constants.
        final int action = MotionEventCompat.getActionMasked(event);
        if (!customTouch) return super.onTouchEvent(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                deltaX = moveX - downX;

                // The offset is added to lastX, the resting position, rather than to the previous
                // move. For example, openPosition 146, lastX 6 and deltaX 200 give 206, which is
                // clamped to 146.
                int newX = lastX + deltaX;
                if (newX > openPosition) {
                    newX = openPosition;
                }
                if (newX < closedPosition) {
                    newX = closedPosition;
                }

                if (newX >= closedPosition && newX <= openPosition) {
                    thumbX = newX;
                    // alpha follows the thumb proportionally; thumbX 73 of 146 gives 127.
                    alpha = (int) (255f * thumbX / openPosition);

                    invalidateOnAnyThread();// 刷新界面
                }

                break;
            case MotionEvent.ACTION_UP:
                int newdeltaX = (int) (event.getRawX() - downX);
                lastX = thumbX;
                // A release past half of openPosition settles open; with openPosition 146, a
                // thumbX of 80 is above 73, so the switch opens.
                boolean willOpen = lastX > openPosition / 2 ? true : false;
                // a tap without dragging flips the target state
                if (Math.abs(newdeltaX) < 3) {
                    willOpen = !willOpen;
                }
                int finalX = willOpen ? openPosition : closedPosition;
                // Animates from the current thumbX to the chosen end over 500 ms. The update
                // listener and the end listener, which receives the target state, are attached
                // after start.
                ValueAnimator thumbAnim = ValueAnimator.ofInt(thumbX, finalX);
                thumbAnim.setDuration(500);
                thumbAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                thumbAnim.start();
                thumbAnim.addUpdateListener(new ThumbUpdateListener(this));
                thumbAnim.addListener(new ThumbAnimatorListener(this, willOpen));

                break;
        }
        // Every event is consumed, so this view receives the whole gesture.
        return true;
    }
}
