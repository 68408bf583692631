/*
 * Frame layout that shows a board of selectable labels, read from the dadeTopViewStyle text array,
 * over a fixed background. Each label is added as a FontTextView followed by a point image, so
 * children alternate label, point; layoutLabels, select and onClick all rely on that pairing.
 * Label placement is scaled from a 458x243 reference grid once sizes are known. Clicking a label
 * animates it, clears the animation on the others and reports its index to the OnSelectListener.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import oms.mmc.fu.core.R;
import oms.mmc.widget.FontTextView;

public class DadeTopLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Centres on the reference image: row 0 holds the three column x values and row 1 the three
     * row y values, giving a 3x3 grid indexed by label position.
     */
    static final int[][] positions = {
            // x
            {94, 228, 366,},
            // y
            {33, 102, 170,},};

    /**
     * Static, so the font asset is loaded once and shared by every instance.
     */
    private static Typeface typeface = null;

    private CharSequence[] labels = null;
    private OnSelectListener listener = null;
    private View selectedView = null;
    private Animation clickAnimation;

    public DadeTopLayout(Context context) {
        this(context, null);
    }

    public DadeTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.fy_dade_top_background);

        // Index 0 is the only attribute read; if the array is missing, labels stays null and no
        // children are added.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DadeTopViewStyle, R.attr.dadeTopViewStyle, 0);
        labels = a.getTextArray(0);
        a.recycle();

        String fontPath = getResources().getString(R.string.fy_font);
        if (!TextUtils.isEmpty(fontPath) && typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        }

        clickAnimation = AnimationUtils.loadAnimation(context, R.anim.fy_dade_bai);

        addLabels(context);

        // 得到初始measure和layout的事件
        getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this));
    }

    private static LayoutParams createLabelParams() {
        // The height is a fixed 45 pixels until layoutLabels scales it. LEFT|TOP gravity makes the
        // margins set later act as absolute offsets from the top-left corner.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, 45);
        params.gravity = Gravity.LEFT | Gravity.TOP;
        return params;
    }

    private void addLabels(Context context) {
        if (labels != null) {
            for (CharSequence label : labels) {
                FontTextView tv = new FontTextView(context);

                tv.setBackgroundResource(R.drawable.fy_dade_top_board);
                tv.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                tv.setTextColor(context.getResources().getColor(R.color.fy_dade_top));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

                if (null != typeface) {
                    tv.setTypeface(typeface);
                }

                tv.setText(label);
                tv.setOnClickListener(this);
                addView(tv, createLabelParams());

                ImageView img = new ImageView(context);

                img.setImageResource(R.drawable.fy_dade_top_point);
                addView(img, createLabelParams());
            }
        }

    }

    // 按458x243的底图比例摆放标签和圆点
    static void layoutLabels(DadeTopLayout layout) {
        int width = layout.getWidth();
        int height = layout.getHeight();
        float scaleX = width / 458F;
        float scaleY = height / 243F;
        // Worked example for a 916x486 layout: scaleX = scaleY = 2. Label 4 sits in column 4 % 3 =
        // 1 and row 4 / 3 = 1, so its centre x is 228*2 = 456, its top is 102*2 = 204 and its
        // height is 80.
        for (int i = 0; i < layout.getChildCount() / 2; i++) {
            float centerX = positions[0][i % 3] * scaleX;
            int top = (int) (positions[1][i / 3] * scaleY);

            View label = layout.getChildAt(i * 2);
            LayoutParams labelParams = (LayoutParams) label.getLayoutParams();
            // Centring uses the measured child width, so this needs measure and layout to have
            // run; the pre-draw listener registered in the constructor is given this layout for
            // that first pass.
            labelParams.leftMargin = (int) (centerX - label.getWidth() / 2F);
            labelParams.topMargin = top;
            labelParams.height = (int) (40F * scaleY);
            label.setLayoutParams(labelParams);

            View point = layout.getChildAt(i * 2 + 1);
            LayoutParams pointParams = (LayoutParams) point.getLayoutParams();
            pointParams.leftMargin = (int) (centerX - point.getWidth() / 2F);
            // The point is centred on the label's top edge.
            pointParams.topMargin = (int) (top - point.getHeight() / 2F);
            point.setLayoutParams(pointParams);
        }
    }

    public final void select(int pos) {
        // Goes through onClick, so selecting the label that is already selected does nothing, and
        // otherwise the listener fires as it does for a tap.
        onClick(getChildAt(pos * 2));
    }

    public final void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the current selection are ignored. Otherwise the tapped label animates,
        // every other label's animation is cleared, and the listener gets the label's index rather
        // than its child index.
        if (v != selectedView) {
            selectedView = v;
            for (int i = 0, N = getChildCount() / 2; i < N; i++) {
                View view = getChildAt(i * 2);
                if (view == v) {
                    view.startAnimation(clickAnimation);
                    if (listener != null) {
                        listener.onSelect(i);
                    }
                } else {
                    view.clearAnimation();
                }
            }
        }
    }

}
