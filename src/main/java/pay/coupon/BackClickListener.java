/*
 * Click handler for a back control on the coupon screen: it records the click for analytics and
 * then runs the activity's normal back navigation.
 */
package pay.coupon;

import analytics.auto.track.agent.ClickTracker;
import android.view.View;

import com.talvavan.pay.coupon.PayCouponActivity;

public class BackClickListener implements View.OnClickListener {
    public final PayCouponActivity activity;

    public BackClickListener(PayCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        activity.onBackPressed();
    }
}
