/*
 * Bottom-anchored, screen-wide share sheet that builds its platform grid on construction and
 * slides itself in and out. init sizes the window, inflates the sheet layout, and wires a
 * three-column grid whose adapter is a MoreShareAdapter wrapping a ShareAdapter filled with the
 * enabled platforms. Clicks reach the dialog through listener adapters. show slides the content up
 * into place; dismiss slides it down, and DismissAnimationListener then closes the window. The
 * animating flag, set only during that exit slide, turns repeated dismiss calls into no-ops.
 */
package app.share.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.core.share.R;
import com.velviria.core.share.utils.SharePlatformHelper;

import app.share.adapter.MoreShareAdapter;
import app.share.adapter.ShareAdapter;
import app.launch.guide.ShareDialog;
import app.launch.guide.ShareDialogCallbackAdapter;
import app.launch.guide.ShareDialogCloseListener;
import app.launch.guide.ShareDialogListenerAdapter;

public abstract class ShareBottomSheetDialog extends BaseShareDialog {

    public static final String TAG = ShareBottomSheetDialog.class.getSimpleName();

    public boolean animating = false;
    public ImageView closeView;
    /** The share image file the platforms get. */
    public String imagePath;
    /** Runs for the "more" item. */
    public View.OnClickListener moreClickListener;

    /**
     * init runs inside this constructor, before any subclass field initializers have run.
     */
    public ShareBottomSheetDialog(Context context) {
        super(context, R.style.base_bottom_sheet_dialog);
        init(context);
    }

    protected void init(Context context) {
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Pins the window to the bottom edge, centered horizontally.
        attributes.gravity = Gravity.CENTER | Gravity.BOTTOM;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Holds the screen width in pixels, which becomes the window width.
        float widthDp = getContext().getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        attributes.width = (int) widthDp;
        window.setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        View inflate = LayoutInflater.from(context).inflate(R.layout.share_bottom_sheet_share_dialog, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Goes through the BaseShareDialog override, so contentView is set before the lookups
        // below.
        setContentView(inflate, params);

        // 初始化分享平台列表和关闭按钮
        ShareDialog shareDialog = (ShareDialog) this;
        shareDialog.recyclerView = (RecyclerView) contentView.findViewById(R.id.platform_choose_recycler_view);
        shareDialog.closeView = (ImageView) contentView.findViewById(R.id.close_share_dialog_iv);
        // Three columns: 5 platforms plus the more cell fill two rows.
        RecyclerView.LayoutManager manager = new GridLayoutManager(shareDialog.getContext(), 3);
        manager.setAutoMeasureEnabled(true);
        shareDialog.recyclerView.setLayoutManager(manager);
        ShareAdapter shareAdapter = new ShareAdapter();
        MoreShareAdapter moreShareAdapter = new MoreShareAdapter(shareDialog.getContext(), shareAdapter);
        // Each listener carries the dialog that the adapters' click handlers cast back to.
        shareAdapter.listener = new ShareDialogCallbackAdapter(shareDialog, shareAdapter);
        moreShareAdapter.listener = new ShareDialogListenerAdapter(shareDialog);
        // The platform list is set on the inner adapter; the outer adapter reads the inner count
        // whenever it is asked.
        shareAdapter.items = SharePlatformHelper.getEnableSharePlatform(shareDialog.getContext());
        shareAdapter.notifyDataSetChanged();
        // The RecyclerView only sees the outer adapter, which appends the more cell.
        shareDialog.recyclerView.setAdapter(moreShareAdapter);
        shareDialog.closeView.setOnClickListener(new ShareDialogCloseListener(shareDialog));
    }

    @Override
    public void show() {
        // Prevents a second show from replaying the entry animation.
        if (isShowing()) {
            return;
        }
        super.show();
        if (contentView != null) {
            // Moves from one full own height below its place to its place, so the sheet rises from
            // the bottom edge.
            Animation xmlAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(xmlAnim);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(180);
            // Keeps the content at the animation's end position after it finishes.
            animationSet.setFillAfter(true);
            animationSet.setAnimationListener(new DrawingCacheAnimationListener(this));
            contentView.startAnimation(animationSet);

        }
    }

    @Override
    public void dismiss() {
        // Ignores calls while the exit slide is running.
        if (animating) {
            return;
        }
        // With no content view, dismiss does nothing and the window stays open.
        if (contentView != null) {
            // Moves from its place to one full own height below it; fillAfter keeps it hidden
            // until the window closes.
            Animation xmlAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(xmlAnim);
            animationSet.setInterpolator(new DecelerateInterpolator());
            animationSet.setDuration(180);
            animationSet.setFillAfter(true);
            // This listener sets the animating flag and calls dismissDialog when the slide ends.
            animationSet.setAnimationListener(new DismissAnimationListener(this));
            contentView.startAnimation(animationSet);
        }
    }

}
