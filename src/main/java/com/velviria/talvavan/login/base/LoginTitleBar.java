package com.velviria.talvavan.login.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

import login.ui.base.BackClickListener;

/**
 * Title bar of the login pages: back button and optional text on the left, title in the middle,
 * optional text on the right. The back button closes the screen.
 */
public class LoginTitleBar extends FrameLayout {
    public ImageView leftBackBtn;
    public TextView leftText;
    public TextView titleText;
    public TextView rightText;

    public LoginTitleBar(Context context) {
        this(context, null);
    }

    public LoginTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 48 dp in pixels, for example 144 px at density 3.0. It sizes the square back button and
        // the bar's minimum height.
        int height = (int) (48 * density);
        leftBackBtn = new ImageView(context);
        leftBackBtn.setImageResource(R.drawable.talvavan_login_back);
        leftBackBtn.setScaleType(ImageView.ScaleType.CENTER);
        addView(leftBackBtn, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        leftBackBtn.setOnClickListener(new BackClickListener(this, context));
        leftText = newText(context);
        // Sits at the start edge like the back button, so the two overlap unless setMargins moves
        // it.
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        titleText = newText(context);
        titleText.setTextSize(18);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightText = newText(context);
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // Taller children make the bar grow, but it is never shorter than 48 dp.
        setMinimumHeight(height);
    }

    private TextView newText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(getResources().getColor(R.color.talvavan_login_content_text));
        textView.setTextSize(15);
        return textView;
    }

    public void setTitle(int resId) {
        titleText.setText(resId);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /** Margins in dp of the left and right texts. */
    public void setMargins(int left, int top, int right, int bottom) {
        float density = getResources().getDisplayMetrics().density;
        ((LayoutParams) leftText.getLayoutParams()).setMargins((int) (left * density), (int) (top * density), 0, (int) (bottom * density));
        ((LayoutParams) rightText.getLayoutParams()).setMargins(0, (int) (top * density), (int) (right * density), (int) (bottom * density));
        // Params changed in place only show after a new layout pass.
        requestLayout();
    }

    public ImageView getLeftBackBtn() {
        return leftBackBtn;
    }
}
