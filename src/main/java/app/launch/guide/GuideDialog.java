/*
 * Shows a guide popup built from a LaunchRecord. onCreate inflates the layout, records a show
 * event, loads the record's content through ImageCache into the main image, and attaches two click
 * listeners. The close listener only dismisses the dialog. The image listener records a click,
 * dismisses the dialog and dispatches the record's action.
 */
package app.launch.guide;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.velviria.core.launch.R;
import com.velviria.core.share.util.LaunchMobEventUtil;

import share.launch.ImageCache;
import share.launch.LaunchRecord;
import app.util.AccountUtils;

/** 弹窗类 */
public class GuideDialog extends Dialog {
    /**
     * Kept apart from getContext so the listeners can pass an Activity to event recording and
     * action dispatch.
     */
    public Activity activity;
    public LaunchRecord guideConfig;

    public ImageView closeImageView;
    public ImageView mainImageView;

    public GuideDialog(Activity context, LaunchRecord guideConfig) {
        super(context, R.style.MMC_Launcher_Activity_Dialog);
        this.activity = context;
        this.guideConfig = guideConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmc_launch_guide_layout_dialog);
        closeImageView = findViewById(R.id.mmc_launch_img_close);
        mainImageView = findViewById(R.id.mmc_launch_img_main);
        AccountUtils.recordEvent(activity, LaunchMobEventUtil.Event.SHOW_DIALOG_IMAGE);
        // 显示图片
        ImageCache imageCache = new ImageCache(activity);
        mainImageView.setImageBitmap(imageCache.loadBitmap(guideConfig.content));
        // 为关闭按钮加上事件监听
        closeImageView.setOnClickListener(new GuideDialogCloseListener(this));
        // 为图片加上事件监听
        mainImageView.setOnClickListener(new GuideDialogImageClickListener(this));
    }
}
