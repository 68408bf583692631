/*
 * Hosts a PayFragment as the only content of a pay screen. onCreate hides the ad and bottom bar,
 * puts the launching Intent into the fragment's arguments and places the fragment in the frame
 * container. Back presses, restarts, restored state and activity results reach the fragment only
 * when hasPayFragment() holds. The title bar gets a fixed title, a tracked back button and no
 * right button.
 */
package oms.mmc.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import analytics.auto.track.agent.ClickTracker;

import app.ui2.BaseTitleActivity;
import app.base.BaseLayoutHelper;
import app.base.EmptyMarker;
import app.pay.ui.PayFragment;

import oms.mmc.R;

public class MMCPayActivity extends BaseTitleActivity {

    public PayFragment payFragment;

    @Override
    public void onBackPressed() {
        // returnResult runs before super.onBackPressed(), whose default action finishes the
        // activity.
        if (hasPayFragment()) {
            payFragment.returnResult();
        }

        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.com_velviria_frame_layout);

        // 隐藏广告与底部栏
        BaseLayoutHelper helper = layoutHelper;
        // For both the ad and the bottom bar, the helper's flag and the view's visibility are
        // cleared.
        helper.showAd = false;
        helper.setViewVisible(helper.adView, false);
        helper.showBottomBar = false;
        helper.setViewVisible(helper.bottomBar, false);

        Intent intent = getIntent();
        payFragment = new PayFragment();
        Bundle bundle = new Bundle();
        // With no Intent the fragment gets no arguments at all, not an empty bundle.
        if (intent != null) {
            bundle.putParcelable("com_velviria_pay_intent_params", intent);
            payFragment.setArguments(bundle);
        }

        replaceFragment(R.id.com_velviria_frame_container, payFragment);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (hasPayFragment()) {
            // Set on each restart from the stopped state; this method does nothing else to the
            // fragment.
            payFragment.resumePayCheckPending = true;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (hasPayFragment()) {
            payFragment.payParams = (PayIntentParams) savedInstanceState.getParcelable("com_velviria_pay_intent_params");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void setupBackButton(Button button) {
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is tracked first, then handled through the same onBackPressed path as
                // the hardware back key.
                ClickTracker.trackClick(v);
                onBackPressed();
            }
        });
    }

    @Override
    public void setupTitleView(TextView titleView) {
        titleView.setText(R.string.com_velviria_pay_act_name);
    }

    @Override
    public void setupRightButton(Button button) {
        button.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (hasPayFragment()) {
            payFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean hasPayFragment() {
        // Each forwarding method above checks this first, so the fragment is touched only when it
        // passes both tests.
        return payFragment != null && payFragment instanceof EmptyMarker;
    }
}
