/*
 * Hosts the checkout fragment under a top bar and guards leaving the page. A back press opens a
 * confirmation dialog unless exitAllowed is set, and separate listener classes, given this
 * activity, handle the dialog's buttons. reportGoBack sends the user's choice to two analytics
 * sinks under the same event name. onRestart and onActivityResult forward to fragment, so onCreate
 * must create it before either runs.
 */
package com.talvavan.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import app.util.AccountUtils;
import app.pay.checkout.PayBackClickListener;
import app.pay.checkout.PayCancelClickListener;
import app.pay.checkout.PayConfirmClickListener;
import app.pay.checkout.PayMainFragment;
import app.pay.checkout.ConfirmDialog;
import app.track.Tracker;
import app.ui2.BaseActivity;

import oms.mmc.widget.MMCTopBarView;

public class PayActivity extends BaseActivity {

    public MMCTopBarView topBar;

    public PayMainFragment fragment;

    /**
     * While false, onBackPressed never finishes the activity directly; only the confirmation
     * dialog is offered.
     */
    public boolean exitAllowed = false;

    public static void reportGoBack(PayActivity activity, boolean confirmed) {
        String label;
        // A true value picks the first escaped label, otherwise the second, and the same label
        // goes to both trackers.
        if (confirmed) {
            label = "\u786e\u5b9a";
        } else {
            label = "\u53d6\u6d88";
        }
        MobclickAgent.onEvent(activity, "V3_Pay_GoBack", label);
        AccountUtils.onEvent("V3_Pay_GoBack", label);
    }

    @Override
    public void onBackPressed() {
        if (exitAllowed) {
            super.onBackPressed();
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.contentView.setText(R.string.pay_user_cancel_tip);

            dialog.sureButton.setOnClickListener(new PayConfirmClickListener(this, dialog));
            dialog.cancelButton.setOnClickListener(new PayCancelClickListener(this, dialog));

            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_main_activity);
        topBar = findViewById(R.id.pay_top_bar);
        if (!AccountUtils.isLoggedIn()) {
            // Errors while obtaining the tracker are ignored
            try {
                // Only the call's side effect matters here; the returned instance is discarded.
                Tracker.getInstance();
            } catch (Exception e) {
            }
        }
        topBar.getLeftButton().setOnClickListener(new PayBackClickListener(this));

        topBar.getTopTextView().setText(R.string.pay_activity_title);

        topBar.getRightButton().setVisibility(View.GONE);

        Bundle bundle = getIntent().getExtras();
        // The intent extras pass unchanged as the fragment's arguments, and a null bundle means
        // the fragment gets no arguments.
        fragment = (PayMainFragment) Fragment.instantiate(this, PayMainFragment.class.getName(), bundle);
        replaceFragment(R.id.pay_container, fragment);

    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is one-shot: a restart after userLeftPage was set just clears it, and any other
        // restart marks the fragment as awaiting a payment result.
        if (fragment.userLeftPage) {
            fragment.userLeftPage = false;
        } else {
            fragment.awaitingPayResult = true;
        }
    }

    /**
     * Because super is not called, no view or fragment state is written to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded by hand so the fragment receives every result delivered to this activity.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
