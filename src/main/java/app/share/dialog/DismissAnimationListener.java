/*
 * Finishes the bottom sheet's closing slide: the dialog is marked animating and the container's
 * persistent drawing cache is turned off while the exit animation runs. When it ends, the cache is
 * restored and the dialog is closed for real through dismissDialog on a later main-thread pass.
 * The content view must be a ViewGroup for the casts to hold.
 */
package app.share.dialog;

import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class DismissAnimationListener implements Animation.AnimationListener {

    public final ShareBottomSheetDialog dialog;

    public DismissAnimationListener(ShareBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // While true, the dialog's dismiss ignores further calls, so the slide is not restarted.
        dialog.animating = true;
        ((ViewGroup) dialog.contentView).setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        dialog.animating = false;
        ((ViewGroup) dialog.contentView).setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
        // Posting runs the close after this callback returns; an error while closing is logged
        // rather than thrown.
        dialog.contentView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dialog.dismissDialog();
                } catch (Exception ex) {
                    Log.e(ShareBottomSheetDialog.TAG, "BrowserActionDialog ::: dismiss error\n"
                            + Log.getStackTraceString(ex));
                }
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
