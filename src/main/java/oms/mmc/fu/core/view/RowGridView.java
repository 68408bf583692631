/*
 * Grid view that paints a background bitmap behind each row before drawing the children. The
 * bitmap is stretched to the grid width and the height of the first child. It comes from the first
 * attribute of RowGridViewStyle, and the column count comes from android:numColumns. Without
 * either of them, or with no children, the grid draws like a normal GridView.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import oms.mmc.fu.core.R;

public class RowGridView extends GridView {

	private static String androidNamespace = "http://schemas.android.com/apk/res/android"; // XML命名空间
	private int columnCount = 0;
	private Bitmap background = null;
	private Bitmap scaledBackground = null;

	public RowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 读取设置的背景图片，在xml文件中的配置为：attr属性
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.RowGridViewStyle);
		int resId = attributes.getResourceId(0, 0);
		if (resId != 0) {
			background = BitmapFactory.decodeResource(getResources(), resId);
		}
		attributes.recycle();

		// 读取列数
		columnCount = attrs.getAttributeIntValue(androidNamespace, "numColumns",
				0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// 没有设置背景图或每行的列数
		if (columnCount == 0 || background == null || getChildCount() == 0) {
			super.dispatchDraw(canvas);
			return;
		}

		// 取得子项的高度
		View item = getChildAt(0);
		int height = item.getHeight();

		// 取得行数
		int row = getChildCount() / columnCount;
		int y = 0;
		int count = 0;
		int w = getWidth(); // 取得控件宽度
		int h = getHeight(); // 取得控件高度

		int imageW = background.getWidth();
		int imageH = background.getHeight();

		// 背景图进行缩放
		if (scaledBackground == null) {
			Matrix matrix = new Matrix();
			matrix.postScale(w / (float) imageW, height / (float) imageH);
			scaledBackground = Bitmap.createBitmap(background, 0, 0, imageW,
					imageH, matrix, true);
		}

		while (y < h) {
			// 绘制背景图
			canvas.drawBitmap(scaledBackground, 0, y, null);
			// The check comes after drawing, so row + 1 strips are drawn unless the view height is
			// reached first.
			if (count == row) {
				break;
			}
			y += height;
			count++;
		}

		super.dispatchDraw(canvas);
	}

}
