/*
 * A RelativeLayout that passes touches to a ViewDragHelper with DragCallback so that the child
 * ksx_main_can_drag_content can be dragged, and that reports short taps to an OnTapListener. The
 * helper may intercept only a gesture whose ACTION_DOWN lands inside that child. onTouchEvent
 * feeds every event to the helper and times down/up pairs to detect taps. computeScroll keeps any
 * settle animation running frame by frame.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import androidx.customview.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import oms.mmc.app.eightcharacters.lib_kanshouxiang.R;

public class CanDragLayout extends RelativeLayout {
	ViewDragHelper dragHelper;
	View dragContent;
	private int touchSlop;

	public CanDragLayout(Context context) {
		super(context);
		init();
	}

	public CanDragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		// A sensitivity of 1 keeps the helper's default; its touch slop is reused below as the tap
		// distance limit.
		dragHelper = ViewDragHelper.create(this, 1F, new DragCallback(this));
		touchSlop = dragHelper.getTouchSlop();
	}

	@Override
	public void computeScroll() {
		// continueSettling stays true while the helper is animating a view, so each frame
		// schedules another redraw.
		if (dragHelper.continueSettling(true)) {
			invalidate();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		dragContent = findViewById(R.id.ksx_main_can_drag_content);
	}


	/**
	 * Only an ACTION_DOWN inside the drag content is offered to the helper; every other event gets
	 * RelativeLayout's default handling. dragContent must exist in the inflated layout.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			//如果不在移动区域内则不进行移动处理
			if (!isTouchInside(dragContent, ev)) {
				return super.onInterceptTouchEvent(ev);
			}
			return dragHelper.shouldInterceptTouchEvent(ev);
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * Compares raw screen coordinates with the view's on-screen rectangle, with the edges counted
	 * as inside.
	 */
	private static boolean isTouchInside(View view, MotionEvent event) {
		final int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		final int viewX = xy[0];
		final int viewY = xy[1];
		if (event.getRawX() < viewX || event.getRawX() > (viewX + view.getWidth()) ||
				event.getRawY() < viewY || event.getRawY() > (viewY + view.getHeight())) {
			return false;
		}
		return true;
	}

	Point dragPoint = new Point();
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				long upTime = System.currentTimeMillis();
				float upX = event.getX();
				float upY = event.getY();
				long timeDiff = upTime - downTime;
				PointF downP = new PointF(downX, downY);
				PointF upP = new PointF(upX, upY);
				float distance = (float) Math.sqrt(Math.pow((downP.y - upP.y), 2) + Math.pow((downP.x - upP.x), 2));
				// A tap is an up event within 400 ms of the down and no farther than touchSlop.
				// For example, a down at (100,100) and an up at (103,104) after 200 ms is 5 px
				// apart, which counts if the slop is at least 5.
				if (timeDiff < 400 && (distance <= touchSlop) && tapListener != null) {
					tapListener.onTap();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
		}
		dragHelper.processTouchEvent(event);
		// Consuming events inside the content keeps the rest of the gesture coming here; outside
		// it, RelativeLayout decides.
		if (isTouchInside(dragContent, event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}

	private OnTapListener tapListener;
	private long downTime;
	private float downX;
	private float downY;

	public final void setOnTapListener(OnTapListener listener) {
		this.tapListener = listener;
	}

}
