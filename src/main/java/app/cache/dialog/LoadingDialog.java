/*
 * Shows a modal loading dialog with a spinning image and an optional message. onCreate sets the
 * layout, the window placement and the rotation animation. show starts that animation on the
 * image. setMessage hides the message view for null or empty text, and otherwise makes it visible
 * and fills it.
 */
package app.cache.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import oms.mmc.fortunetelling.measuringtools.liba_base.R;

/**
 * 加载对话框
 */

public final class LoadingDialog extends Dialog {

    public Animation rotateAnimation;

    public final void setMessage(String message) {
        // The expression is 1 for null or empty text, so that case hides tv_content; every branch
        // does nothing when the view is not found.
        if ((message != null && message.length() != 0 ? 0 : 1) != 0) {
            TextView hiddenView = findViewById(R.id.tv_content);
            if (hiddenView != null) {
                hiddenView.setVisibility(View.GONE);
                return;
            }
        } else {
            TextView contentView = findViewById(R.id.tv_content);
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
            }

            contentView = findViewById(R.id.tv_content);
            if (contentView != null) {
                contentView.setText(message);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Back press dismisses the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        window.getAttributes().gravity = 17;
        this.rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_loading);
    }

    @Override
    public void show() {
        // super.show() runs first because it triggers onCreate on the first show, and onCreate
        // sets the content view and the rotateAnimation used below.
        super.show();
        ((ImageView) this.findViewById(R.id.iv_loading)).startAnimation(this.rotateAnimation);
        ImageView loadingView = (ImageView) this.findViewById(R.id.iv_loading);
        Intrinsics.checkExpressionValueIsNotNull(loadingView, "iv_loading");
        loadingView.setVisibility(View.VISIBLE);
    }

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
    }
}
