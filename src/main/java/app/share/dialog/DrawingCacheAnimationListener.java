/*
 * Serves the opening slide: turns the content container's persistent drawing cache off while the
 * animation runs and back to all caches when it ends. It leaves the animating flag alone, so
 * dismiss is not blocked during opening.
 */
package app.share.dialog;

import android.view.ViewGroup;
import android.view.animation.Animation;

public class DrawingCacheAnimationListener implements Animation.AnimationListener {

    public final ShareBottomSheetDialog dialog;

    public DrawingCacheAnimationListener(ShareBottomSheetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        ((ViewGroup) dialog.contentView).setPersistentDrawingCache(ViewGroup.PERSISTENT_NO_CACHE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ((ViewGroup) dialog.contentView).setPersistentDrawingCache(ViewGroup.PERSISTENT_ALL_CACHES);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
