/*
 * Throttled click handler for a KsxFragment: it dismisses the fragment's guideDialog when one
 * exists, then starts UploadSelvelinActivity with no extras from the fragment's activity.
 */
package app.usercenter.ui;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.device.ThrottledClickListener;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import oms.mmc.fortunetelling.measuringtools.liba_core.ui.fragment.KsxFragment;
import oms.mmc.fortunetelling.measuringtools.liba_selvelin.ui.activity.UploadSelvelinActivity;

public final class UploadClickListener extends ThrottledClickListener {
    public final KsxFragment fragment;

    @Override
    public void onThrottledClick(final View v) {
        Dialog dialog = this.fragment.guideDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        KsxFragment fragment = this.fragment;
        Pair[] pairs = new Pair[0];
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkExpressionValueIsNotNull(activity, "requireActivity()");
        AnkoInternals.internalStartActivity(activity, UploadSelvelinActivity.class, pairs);

    }

    public UploadClickListener(KsxFragment fragment) {
        this.fragment = fragment;
    }
}
