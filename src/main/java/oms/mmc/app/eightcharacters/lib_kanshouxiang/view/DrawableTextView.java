/*
 * Centres a left compound drawable together with its text by shifting the canvas right before
 * TextView draws.
 */
package oms.mmc.app.eightcharacters.lib_kanshouxiang.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 左侧图片与文字一起水平居中
 */
public class DrawableTextView extends TextView {
	public DrawableTextView(Context context) {
		super(context);
	}
	
	public DrawableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	/**
	 * The content width is text width plus the icon's intrinsic width plus padding; a 300 px view
	 * with text 100, icon 40 and padding 10 shifts by (300-150)/2 = 75.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables != null) {
			Drawable drawable = drawables[0];
			if (drawable != null) {
				// 图的大小
				int drawableWidth = drawable.getIntrinsicWidth();
				float textWidth = getPaint().measureText(getText().toString());
				int drawablePadding = getCompoundDrawablePadding();
				float contentWidth = textWidth + drawableWidth + drawablePadding;
				float startX = (getWidth() - contentWidth) / 2;
				canvas.translate(startX, 0);//调整 canvas 的原点，就会导致画出来的东西有位移
			}
		}
		super.onDraw(canvas);
	}
}
