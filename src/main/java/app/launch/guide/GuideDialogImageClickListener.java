/*
 * Handles a tap on the guide image: it tracks and records the click, dismisses the dialog, then
 * routes the record's action and title through an ActionDispatcher.
 */
package app.launch.guide;

import android.view.View;

import com.velviria.core.share.util.LaunchMobEventUtil;

import app.download.action.ActionDispatcher;
import app.download.action.DefaultActionHandler;
import app.share.LaunchManager;
import app.util.AccountUtils;
import analytics.auto.track.agent.ClickTracker;

/** 弹窗图片点击监听器 */
public class GuideDialogImageClickListener implements View.OnClickListener {
    public final GuideDialog dialog;

    public GuideDialogImageClickListener(GuideDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        AccountUtils.recordEvent(dialog.activity, LaunchMobEventUtil.Event.ONCLICK_DIALOG_IMAGE);
        // Dismissing before dispatch closes the popup even when the dispatched action opens
        // another screen.
        dialog.dismiss();
        // 启动指定页面
        ActionDispatcher dispatcher = new ActionDispatcher();
        LaunchManager launchManager = LaunchManager.getInstance();
        // Installs a DefaultActionHandler on the shared LaunchManager when none is set, so the
        // dispatcher always has a handler and later clicks reuse it.
        if (launchManager.actionHandler == null) {
            launchManager.actionHandler = new DefaultActionHandler();
        }
        dispatcher.handler = launchManager.actionHandler;
        dispatcher.dispatch(dialog.activity, String.valueOf(dialog.guideConfig.action), dialog.guideConfig.title);
    }
}
