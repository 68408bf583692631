/*
 * Shows the coupon list fragment inside the same layout used for checkout, with a coupon title, a
 * back button wired to a listener given this activity, and the right button hidden. Intent extras
 * become the fragment's arguments.
 */
package com.talvavan.pay.coupon;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.talvavan.pay.R;

import pay.coupon.BackClickListener;
import pay.coupon.CouponListFragment;
import app.ui2.BaseActivity;

import oms.mmc.widget.MMCTopBarView;

public class PayCouponActivity extends BaseActivity {

    public MMCTopBarView topBar;
    public CouponListFragment couponFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main_activity);
        topBar = findViewById(R.id.pay_top_bar);
        topBar.getLeftButton().setOnClickListener(new BackClickListener(this));
        topBar.getTopTextView().setText(R.string.pay_activity_coupon_title);
        topBar.getRightButton().setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        // Creates the fragment by class name and attaches the bundle as its arguments before it is
        // placed in the container.
        couponFragment = (CouponListFragment) Fragment.instantiate(this, CouponListFragment.class.getName(), bundle);
        replaceFragment(R.id.pay_container, couponFragment);
    }
}
