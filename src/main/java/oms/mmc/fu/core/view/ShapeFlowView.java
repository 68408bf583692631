/*
 * View that draws a list of bitmaps, reading each one's position, rotation, scale and alpha from
 * its FlowItem on every draw. Meanwhile a 0-to-1 value animator runs for three seconds, and its
 * updates go to a FlowUpdateListener created with this view. Start, pause and stop control the
 * animator, and stopFlow also resets every item.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.SystemUtils;

public class ShapeFlowView extends View {
	
	@SuppressWarnings("deprecation")
	public ShapeFlowView(Context context) {
		this(context, null);
	}
	
	public ShapeFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (SystemUtils.supportsLayerType()) {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}
		animator.addUpdateListener(new FlowUpdateListener(this));
	}
	
	//动画
	private Matrix matrix = new Matrix();
	private Paint paint = new Paint();
	
	com.nineoldandroids.animation.ValueAnimator animator = com.nineoldandroids.animation.ValueAnimator.ofFloat(0.0F, 1.0F);

	/** Current value of the 0 to 1 animator. */
	float progress;

	List<FlowItem> items = new ArrayList<FlowItem>();
	
	public final void startFlow() {
		startFlowWithListener(null);
	}
	
	public final void startFlowWithListener(com.nineoldandroids.animation.Animator.AnimatorListener listener) {
		// Clears listeners left from an earlier start, so only the one passed now receives start
		// and end events.
		animator.removeAllListeners();
		if (listener != null) {
			animator.addListener(listener);
		}
		animator.setDuration(3000L);
		animator.start();
	}
	
	public final void setItems(List<FlowItem> items) {
		this.items.clear();
		// The elements are copied into the view's own list, so later changes to the caller's list
		// do not affect drawing.
		this.items.addAll(items);
	}
	
	long startTime = 0;
	
	public final boolean hasItems() {
		return items != null && items.size() != 0;
	}
	
	public final void stopFlow() {
		animator.end();
		animator.cancel();
		for(FlowItem fi : items) {
			fi.reset();
		}
	}
	
	public final void pauseFlow() {
		// Cancels without resetting the items, unlike stopFlow.
		animator.cancel();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		for(FlowItem fi : items) {
			paint.reset();
			matrix.reset();
			float[] factor = fi.getScale();
			float[] pivot = fi.getPosition();
			// Centres the bitmap on the origin so rotation and scale act around its centre: a
			// 100x60 bitmap moves by -50,-30, is then rotated and scaled, and is finally placed
			// with its centre at the item position.
			matrix.setTranslate(-fi.getWidth() / 2.0f, -fi.getHeight() / 2.0f);
			matrix.postRotate(fi.getRotation());
			matrix.postScale(factor[0], factor[1]);
			matrix.postTranslate(pivot[0], pivot[1]);
			paint.setAlpha(fi.getAlpha());
			canvas.drawBitmap(fi.getBitmap(), matrix, paint);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
