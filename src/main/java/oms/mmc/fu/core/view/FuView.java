/*
 * Image view that writes a UserLabel over its image as vertical columns of single characters.
 * formatLabel turns a label into up to three newline-separated lines. drawWrappedText lays out
 * each line top to bottom as a column, moving leftwards for each new line or when a column runs
 * past the view's height. onDraw writes the main label against the right edge and an optional next
 * label against the left edge.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.UserLabel;
import oms.mmc.util.SystemUtils;

public class FuView extends ImageView {

    private Paint paint = new Paint();
    private UserLabel label = null;

    public FuView(Context context) {
        this(context, null);
    }

    public FuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The font path is the first attribute of the font-text styleable; without it the default
        // typeface is kept.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OMSMMCFontText);
        String font = a.getString(0);
        if (!SystemUtils.isEmpty(font)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
            paint.setTypeface(typeface);
        }
        a.recycle();
        paint.setColor(Color.BLACK);
        // 14sp is converted to pixels because Paint text sizes are in pixels.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));//设置单位sp
    }

    /**
     * 文字的行高
     */
    private float getTextHeight() {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (float) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    }

    /**
     * margin is the right edge of the first column; each column is one first-character width wide,
     * and columns are 7 pixels apart. Worked example on a 300-wide view with a 20-pixel character:
     * margin 287 puts the first column at x 267 and the next at 267 - 27 = 240.
     */
    private void drawWrappedText(Canvas canvas, String text, float margin, float top) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float left = margin; // 设置默认边距
        float titleTop = top; // 记录标题top
        float topLeft = 0; // 首字的宽度，作为列宽
        char[] data = text.toCharArray();

        for (char c : data) {
            String word = String.valueOf(c);
            // Only the first character's width is measured, and it serves as the width of every
            // column.
            if (topLeft == 0) {
                topLeft = paint.measureText(word);
                left -= topLeft;
            }

            // A newline starts a new column; resetting titleTop to 0 gives the column's first
            // character the 13-pixel top gap.
            if ("\n".equals(word)) {
                titleTop = 0;
                left -= 7 + topLeft;// 标题换行
            } else {
                // A space advances 13 pixels. The first character of a column is also placed 13
                // pixels down, and every other character advances one text height.
                if (" ".equals(word)) {
                    titleTop += 13;
                } else if (titleTop == 0) {
                    titleTop += 13;
                } else {
                    titleTop += getTextHeight();
                }

                // 超出高度则换到下一列
                if (titleTop + getTextHeight() > getHeight()) {
                    titleTop = 13;
                    left -= 7 + topLeft;
                }

                // titleTop is the top of the glyph; subtracting the negative ascent turns it into
                // the baseline.
                canvas.drawText(word, left, titleTop - fontMetrics.ascent, paint);
            }
        }

    }

    /**
     * Each non-empty field gives one line of caption plus value. For example, with name and addr
     * set the result is labelName name, a newline, then labelAddr addr. With all fields empty the
     * result is an empty string.
     */
    private static String formatLabel(UserLabel label) {
        String labelStr = "";
        if (!TextUtils.isEmpty(label.name)) {
            labelStr = label.labelName + " " + label.name;
        }

        if (!TextUtils.isEmpty(label.time)) {
            labelStr += (TextUtils.isEmpty(labelStr) ? "" : "\n") + label.labelTime + " " + label.time;
        }

        if (!TextUtils.isEmpty(label.addr)) {
            labelStr += (TextUtils.isEmpty(labelStr) ? "" : "\n") + label.labelAddr + " " + label.addr;
        }
        return labelStr;
    }

    public final void setLabel(UserLabel label) {
        this.label = label;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        if (label != null) {
            float wordWidth = paint.measureText("字");

            String labelStr = formatLabel(label);
            if (!TextUtils.isEmpty(labelStr)) {
                drawWrappedText(canvas, labelStr, getWidth() - 13F, 0);

                //开始写次签
                if (label.next != null) {
                    String nextStr = formatLabel(label.next);
                    if (!TextUtils.isEmpty(nextStr)) {
                        // i counts the lines formatLabel produced, which is the number of columns.
                        // The margin i*wordWidth + 7*(i-1) + 13 makes the last column end 13
                        // pixels from the left edge for characters as wide as the measured one:
                        // three lines of 20-pixel characters give 87, with columns at 67, 40 and
                        // 13.
                        int i = 0;
                        if (!TextUtils.isEmpty(label.next.name)) {
                            i++;
                        }

                        if (!TextUtils.isEmpty(label.next.time)) {
                            i++;
                        }

                        if (!TextUtils.isEmpty(label.next.addr)) {
                            i++;
                        }
                        drawWrappedText(canvas, nextStr, i * wordWidth + 7 * (i - 1) + 13F, 0);
                    }
                }
            }
        }

        canvas.restore();
    }

}
