/*
 * Home screen frame that stacks two choice icons, an animated circle and a full-size ShapeFlowView
 * of 42 Dot items, and routes any icon tap to a single HomeListener. onLayout places the icons at
 * the bottom centre, scaled to an 800-pixel-high reference, sizes the flow view to the area above
 * them and starts the icon animations. The flow starts only after both a layout pass and
 * resumeFlow have happened, in either order; pauseFlow stops it.
 */
package oms.mmc.fu.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.core.R;

public class HomeLayout extends FrameLayout implements View.OnClickListener {

    private ImageView circleView = null;
    private ImageView choice1View = null;
    private ImageView choice2View = null;

    private ShapeFlowView flowView = null;
    /**
     * Width divided by 480, updated on each changed layout; starts at 1.
     */
    float scale = 1F;
    Bitmap dotBitmap = null;
    private List<FlowItem> dots = new ArrayList<FlowItem>();

    private HomeListener listener = null;
    private boolean laidOut = false;
    private boolean resumed = false;

    public HomeLayout(Context context) {
        this(context, null);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        dotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.fy_dot);
        for (int i = 0; i < 42; i++) {
            // Each Dot gets a random value from 10 up to, but not including, 60.
            dots.add(new Dot(this, Math.random() * 50 + 10));
        }

        LayoutParams params = createParams();
        choice1View = createIcon(R.drawable.fy_main_choice1);
        addView(choice1View, params);

        params = createParams();
        choice2View = createIcon(R.drawable.fy_main_choice2);
        addView(choice2View, params);

        params = createParams();
        // This resource is set as the image and cast to AnimationDrawable in onLayout, so it must
        // be an animation list.
        circleView = createIcon(R.anim.fy_main_circle);
        addView(circleView, params);

        // Added last, so the flow view draws above the icons.
        params = createParams();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.MATCH_PARENT;
        flowView = new ShapeFlowView(context);
        flowView.setItems(dots);
        addView(flowView, params);

        choice1View.setOnClickListener(this);
        choice2View.setOnClickListener(this);
        circleView.setOnClickListener(this);
    }

    private ImageView createIcon(int resId) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(resId);
        return view;
    }

    private static LayoutParams createParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom-left gravity lets onLayout position children through leftMargin and bottomMargin.
        params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        return params;
    }

    public final void pauseFlow() {
        flowView.pauseFlow();
    }

    public final void setListener(HomeListener listener) {
        this.listener = listener;
    }

    public final void resumeFlow() {
        // If layout has not happened yet, onLayout starts the flow once it does.
        resumed = true;
        if (laidOut) {
            flowView.startFlow();
        }
    }

    @Override
    public void onClick(View v) {
        // All three icons lead to the same callback. The listener must be set before any tap,
        // because it is not null-checked.
        listener.onHomeClick();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            Context ctx = getContext();
            int halfWidth = (int) (getWidth() / 2F);
            // Worked example at height 800: ratio is 1, and the choice icons sit in a 40-pixel
            // band 120 pixels up, so a 30-pixel icon gets bottomMargin (40 - 30) / 2 + 120 = 125.
            // The circle and the flow view's lower edge sit 160 pixels up.
            float ratio = getHeight() / 800F;

            float bottom = 120 * ratio;
            int cb = (int) ((40 * ratio - choice1View.getHeight()) / 2 + bottom);

            LayoutParams params = (LayoutParams) choice1View.getLayoutParams();
            params.leftMargin = (int) (halfWidth - choice1View.getWidth() / 2F);
            params.bottomMargin = cb;
            choice1View.setLayoutParams(params);

            params = (LayoutParams) choice2View.getLayoutParams();
            params.leftMargin = (int) (halfWidth - choice2View.getWidth() / 2F);
            params.bottomMargin = cb;
            choice2View.setLayoutParams(params);

            params = (LayoutParams) circleView.getLayoutParams();
            params.leftMargin = (int) (halfWidth - circleView.getWidth() / 2F);
            params.bottomMargin = (int) (160 * ratio);
            circleView.setLayoutParams(params);

            scale = getWidth() / 480F;

            int flowBottom = (int) (160 * ratio);

            params = (LayoutParams) flowView.getLayoutParams();
            params.width = getWidth();
            params.height = getHeight() - flowBottom;
            params.bottomMargin = flowBottom;
            flowView.setLayoutParams(params);

            // The icon animations restart on every size change, not only the first.
            Animation choiceAnim = AnimationUtils.loadAnimation(ctx, R.anim.fy_main_text);
            choice2View.startAnimation(choiceAnim);

            AnimationDrawable ad = (AnimationDrawable) circleView.getDrawable();
            ad.start();

            // Together with resumed, this makes the start independent of whether resume or layout
            // comes first.
            laidOut = true;
            if (resumed) {
                flowView.startFlow();
            }
        }

    }

}
