/*
 * A ViewGroup that centres child 0 and places the remaining children evenly on a circle whose
 * radius is half child 0's width. The circle starts straight above the centre and proceeds
 * clockwise. On ACTION_UP over a ring child it reports that child's ring index to the listener.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CustomKSXMainView extends ViewGroup {
	public CustomKSXMainView(Context context) {
		this(context, null);
	}

	public CustomKSXMainView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomKSXMainView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	private float radius;
	private int angleStep;
	private PointF center = new PointF();

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are used as they are, so the view always takes the full size it is
		// offered, and the centre is half of that.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		final int resultWidth = MeasureSpec.getSize(widthMeasureSpec);
		final int resultHeight = MeasureSpec.getSize(heightMeasureSpec);
		center.x = resultWidth / 2;
		center.y = resultHeight / 2;
		setMeasuredDimension(resultWidth, resultHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Integer step over the ring children, so at least two children are required: 7 children
		// give 6 ring items 60 degrees apart.
		angleStep = 360 / (getChildCount() - 1);
		View centerChild = getChildAt(0);
		centerChild.layout((int) (center.x - centerChild.getMeasuredWidth() / 2),
				(int) (center.y - centerChild.getMeasuredHeight() / 2),
				(int) (center.x + centerChild.getMeasuredWidth() / 2),
				(int) (center.y + centerChild.getMeasuredHeight() / 2));
		radius = getChildAt(0).getMeasuredWidth() / 2;
		for (int i = 1; i < getChildCount(); i++) {
			int angle = (i - 1) * angleStep;
			View child = getChildAt(i);
			// Angle 0 puts a child's centre straight above the centre and 90 puts it to the right.
			// With a radius of 200, the child at 90 degrees is centred 200 px right of the centre.
			int childL = (int) (center.x + radius * Math.sin(Math.toRadians(angle)) - child.getMeasuredWidth() / 2);
			int childT = (int) (center.y - radius * Math.cos(Math.toRadians(angle)) - child.getMeasuredHeight() / 2);
			child.layout(childL, childT, childL + child.getMeasuredWidth(), childT + child.getMeasuredHeight());
		}
	}

	private OnItemClickListener itemClickListener;

	public final void setItemClickListener(OnItemClickListener listener) {
		this.itemClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Child 0 is excluded, so the first ring child reports index 0. The hit test uses the
		// children's current positions with strict edges. Every event returns true, so this view
		// receives the whole gesture.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float x = event.getX();
			float y = event.getY();
			//中心项不触发点击
			for (int i = 1; i < getChildCount(); i++) {
				View child = getChildAt(i);
				boolean inside = false;
				if (x > child.getX() && x < (child.getX() + child.getMeasuredWidth()) && y > child.getY() && y < (child.getY() + child.getMeasuredHeight())) {
					inside = true;
				}
				if (inside) {
					if (itemClickListener != null) itemClickListener.onItemClick(i - 1);
				}
			}
			return true;
		}
		return true;
	}
}
