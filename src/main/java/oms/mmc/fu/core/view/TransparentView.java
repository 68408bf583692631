/*
 * Overlay view that darkens a frame along its four edges with translucent black and leaves the
 * middle rectangle clear. The inset of each edge and the alpha are held in fields, and resetBounds
 * sets every inset to 72 pixels and redraws.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import oms.mmc.util.SystemUtils;

public class TransparentView extends View {
	
	private float left = 0;
	private float top = 0;
	private float right = 0;
	private float bottom = 0;
	/**
	 * Alpha out of 255, about 70% opaque.
	 */
	private int alpha = 178;
	@SuppressWarnings("deprecation")
	public TransparentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (SystemUtils.supportsLayerType()) {
			setLayerType(View.LAYER_TYPE_NONE, null);
		}
	}
	
	public final void resetBounds() {
		float left = 72;
		float right = 72;
		float top = 72;
		float bottom = 72;
		int alpha = this.alpha;
		new StringBuilder("left =").append(left).append(", right= ").append(right).append(", top= ").append(top).append(", bottom=").append(bottom).append(", alpha=").append(alpha);
		this.alpha = alpha;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		new StringBuilder("left =").append(left).append(", right= ").append(right).append(", top= ").append(top).append(", bottom=").append(bottom).append(", alpha=").append(alpha);
		canvas.save();
		canvas.drawColor(0x00000000);
		// The four unioned clips form the frame: for a 400x600 view with insets of 72, the clear
		// centre spans x 72 to 328 and y 72 to 528.
		canvas.clipRect(0, 0, left, height);
		canvas.clipRect(left, 0, width, top, Region.Op.UNION);
		canvas.clipRect(left, height - bottom, width, height, Region.Op.UNION);
		canvas.clipRect(width - right, top, width, height - bottom, Region.Op.UNION);
		canvas.drawColor(Color.argb(alpha, 0, 0, 0));
		// Restores the canvas saved above so the frame clip ends with this draw.
		canvas.restore();
	}

}
