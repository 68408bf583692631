package oms.mmc.fu.core.view;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Animations of the talisman box: pages leaving and entering, scrolling between pages, the
 * preview and the consecrate/bless spells.
 */
class LingFuAnimator {
    final LingFuLayout layout;

    LingFuAnimator(LingFuLayout layout) {
        this.layout = layout;
    }

    /** A page sinks back: fades to 30% and shrinks to 90%. */
    static AnimatorSet createLeaveAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f),
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.9f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.9f));
        set.setDuration(250L);
        return set;
    }

    /** A page comes forward: back to full opacity and size. */
    static Animator createEnterAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // Starts from the view's current values, so a page that only partly sank comes back
        // without a jump.
        set.playTogether(ObjectAnimator.ofFloat(view, "alpha", ViewHelper.getAlpha(view), 1f),
                ObjectAnimator.ofFloat(view, "scaleX", ViewHelper.getScaleX(view), 1f),
                ObjectAnimator.ofFloat(view, "scaleY", ViewHelper.getScaleY(view), 1f));
        set.setDuration(250L);
        return set;
    }

    /** Scroll position that shows page index in the box. */
    int scrollXOf(int index) {
        View child = layout.container.getChildAt(index);
        // No page at that index: the strip stays at its current scroll position, so the scroll
        // does not move.
        if (child == null) {
            return layout.scrollView.getScrollX();
        }
        // The page's left margin less the box's left inset. Margin 500 with itemLeft 40 scrolls to
        // 460, and the result is never negative.
        return Math.max(0, ((LingFuLayout.LayoutParams) child.getLayoutParams()).leftMargin - layout.itemLeft);
    }

    /** Moves the strip between two scroll positions by an animator running 1..10000. */
    void scrollBetween(int fromX, int toX, ValueAnimator animation) {
        // Values run 1..10000 to give a fine-grained fraction; 5000 puts the strip halfway.
        float fraction = ((Integer) animation.getAnimatedValue()) / 10000f;
        layout.scrollView.scrollTo((int) (fromX + (toX - fromX) * fraction), 0);
    }

    /** Shrinks the preview back onto its page. */
    void exitPreview() {
        // Touches stay off until the end listener below turns them back on.
        layout.touchEnabled = false;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(layout.previewView, "translationY", ViewHelper.getTranslationY(layout.previewView), 0f),
                ObjectAnimator.ofFloat(layout.previewView, "scaleX", ViewHelper.getScaleX(layout.previewView), 1f),
                ObjectAnimator.ofFloat(layout.previewView, "scaleY", ViewHelper.getScaleY(layout.previewView), 1f));
        set.setDuration(250L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The preview is hidden and the real page shown in its place at the same size, so
                // the swap cannot be seen.
                ViewHelper.setAlpha(layout.previewView, 0f);
                View current = layout.getCurrentView();
                if (current != null) {
                    ViewHelper.setAlpha(current, 1f);
                }
                layout.setStatus(LingFuLayout.Status.SCROLL);
                layout.touchEnabled = true;
            }
        });
        set.start();
    }

    /** Scroll to the previous (direction 0) or next page, with the listener told at the end. */
    AnimatorSet createScrollAnimation(Animator.AnimatorListener listener, int direction) {
        layout.touchEnabled = false;
        int current = layout.currentIndex;
        // Clamped to the first and last page. At either end the target is the current page, so the
        // strip does not move and only the fades run.
        int target = direction == 0 ? Math.max(0, current - 1) : Math.min(layout.container.getChildCount() - 1, current + 1);
        List<Animator> list = new ArrayList<Animator>();
        View currentView = layout.getCurrentView();
        if (currentView != null) {
            list.add(createLeaveAnimation(currentView));
        }
        // The 1..10000 range that scrollBetween expects; RewindListener receives the page to
        // scroll to.
        ValueAnimator scroll = ValueAnimator.ofInt(1, 10000);
        scroll.setDuration(700L);
        scroll.addUpdateListener(new RewindListener(this, target));
        list.add(scroll);
        View targetView = layout.container.getChildAt(target);
        if (targetView != null) {
            list.add(createEnterAnimation(targetView));
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(list);
        // This method turns touches off and does not turn them back on, so the caller's listener
        // must do it.
        set.addListener(listener);
        return set;
    }

    /** Dims the box, shows the spell overlay and runs the flying pieces; then tells the screen. */
    void playSpell(View overlay, final boolean kaiguang) {
        layout.touchEnabled = false;
        AnimatorSet set = new AnimatorSet();
        // Each goes 0 to 1 to 0: mask, overlay and light brighten and then fade back within the
        // same 3 seconds.
        set.playTogether(ObjectAnimator.ofFloat(layout.maskView, "alpha", 0f, 1f, 0f),
                ObjectAnimator.ofFloat(overlay, "alpha", 0f, 1f, 0f),
                ObjectAnimator.ofFloat(layout.lightView, "alpha", 0f, 1f, 0f));
        set.setDuration(3000L);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flow is stopped, touches restored and the page rebound before the screen is
                // told, so its handler finds an idle box.
                layout.flowView.stopFlow();
                layout.touchEnabled = true;
                layout.bindCurrentItem();
                // kaiguang picks which finish callback the screen gets; both paths do the same
                // steps before it.
                if (kaiguang) {
                    layout.pageController.onKaiguangFinished();
                } else {
                    layout.pageController.onJiachiFinished();
                }
            }
        });
        // Stopped first, so any earlier flow is ended before this one starts.
        layout.flowView.stopFlow();
        layout.flowView.startFlow();
        set.start();
    }
}
