/*
 * Hosts the home screen. onCreate wires the HomeLayout and three top buttons to click handlers,
 * registers push with the account's token, refreshes the session and sets up the double-back exit
 * helper. The activity itself is the click listener for the top bar and for the title inside the
 * dialog it opens, so one onClick dispatches by view id. Lifecycle callbacks forward pause and
 * resume to the home layout's flow animation and keep the app-visibility flag in step with
 * creation and destruction.
 */
package oms.mmc.fu.core.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.account.AccountRepository;
import oms.mmc.fu.core.helper.FuHints;
import oms.mmc.fu.core.module.reminder.ReminderManager;
import oms.mmc.fu.core.util.AppVisibility;
import oms.mmc.fu.core.util.DoubleBackExit;
import oms.mmc.fu.core.view.HomeLayout;
import oms.mmc.push.PushController;
import oms.mmc.util.ViewUtil;
import oms.mmc.widget.CustomDialog;

public class MainActivity extends FyBaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate; onPause and onResume call into it, so they rely on onCreate having run
     * first.
     */
    private HomeLayout homeLayout = null;
    private DoubleBackExit exitHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fy_activity_main);

        // 告知程序，应用以及在前台
        AppVisibility.setAppVisible(true);

        // 初始化主要菜单内容
        homeLayout = (HomeLayout) ViewUtil.findView(this, R.id.fy_main_view);
        homeLayout.setListener(new HomeClickListener(this));

        ViewUtil.setOnClick(this, R.id.fy_main_top_dashi, this);
        ViewUtil.setOnClick(this, R.id.fy_main_top_qinsuan, this);
        ViewUtil.setOnClick(this, R.id.fy_main_top_setting, this);

        // The repository supplies both the push token and the session, so it is fetched once and
        // also handed to the exit callback below.
        AccountRepository accountRepository = (AccountRepository) getAccountManager().getRepository(this);
        PushController.registerPush(accountRepository.getPushToken());
        accountRepository.getSession().refresh();

        exitHelper = new DoubleBackExit(this, new ExitCallback(this, accountRepository));

        loadData();
    }

    @Override
    protected void onDestroy() {
        AppVisibility.setAppVisible(false);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only Back, goes to the helper along with the hint text, and the helper's
        // return value is what the activity reports as handled; super.onKeyDown is never called.
        return exitHelper.handle(keyCode, "再按一次退出程序");
    }

    @Override
    protected void onPause() {
        super.onPause();
        homeLayout.pauseFlow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        homeLayout.resumeFlow();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fy_main_top_dashi) {
            CustomDialog laoshiDialog = new CustomDialog(this, R.style.FyQianMingDialog);
            laoshiDialog.setContent(R.layout.fy_layout_main_dialog_laoshi);
            laoshiDialog.setCanceledOnTouchOutside(true);
            // The window size is set after the content, so the dialog wraps its width while taking
            // its height from ViewUtil.getDialogHeight.
            laoshiDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtil.getDialogHeight(this));

            View contentView = laoshiDialog.getContent();
            // The title inside the dialog reports back to this activity and lands in the last
            // branch of this method, which opens the video link.
            ViewUtil.setOnClick(contentView, R.id.fy_dialog_laoshi_title, this);
            laoshiDialog.show();
        } else if (v.getId() == R.id.fy_main_top_qinsuan) {
            // The event is recorded before the browser page is opened.
            FuHints.record(this, "亲算", "亲算");
            WebBrowserActivity.startBrowser(this, getString(R.string.fy_main_laoshi_link), null, null);
        } else if (v.getId() == R.id.fy_main_top_setting) {
            CustomDialog settingDialog = new CustomDialog(this, R.style.FySettingDialog);
            settingDialog.setCanceledOnTouchOutside(true);
            settingDialog.setContent(R.layout.fy_layout_main_dialog_setting);

            // One listener instance, given the dialog, serves all three entries.
            SettingDialogListener settingDialogListener = new SettingDialogListener(this, settingDialog);
            ViewUtil.setOnClick(settingDialog.getContent(), R.id.fy_main_setting_talvavan, settingDialogListener);
            ViewUtil.setOnClick(settingDialog.getContent(), R.id.fy_main_setting_rate, settingDialogListener);
            ViewUtil.setOnClick(settingDialog.getContent(), R.id.fy_main_setting_about, settingDialogListener);
            CheckBox pushCheckBox = (CheckBox) ViewUtil.findView(settingDialog.getContent(), R.id.fy_main_dilaog_setting_push);
            ReminderManager reminderManager = ReminderManager.getInstance(this);
            // The box is checked before the change listener is attached, so showing the current
            // state does not fire PushCheckListener.
            pushCheckBox.setChecked(reminderManager.isPushEnabled());// 注册开关
            pushCheckBox.setOnCheckedChangeListener(new PushCheckListener(this));
            settingDialog.show();
        } else if (v.getId() == R.id.fy_dialog_laoshi_title) {
            WebBrowserActivity.startBrowser(this, getString(R.string.fy_main_laoshi_video), null, null);
        }
    }

}
