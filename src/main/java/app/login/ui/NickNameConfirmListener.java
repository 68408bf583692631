package app.login.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.velviria.talvavan.login.R;

import analytics.auto.track.agent.ClickTracker;
import app.login.view.NickNameEditView;
import login.ui.base.ToastUtil;

/**
 * Confirm of the nickname dialog: an empty name is refused, any other is shown and sent.
 */
public class NickNameConfirmListener implements DialogInterface.OnClickListener {
    public final ProfileFragment page;
    public final NickNameEditView editView;

    public NickNameConfirmListener(ProfileFragment page, NickNameEditView editView) {
        this.page = page;
        this.editView = editView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClickTracker.trackClick(dialog, which);
        editView.hideKeyboard();
        String name = editView.getName();
        // Returning without dismiss keeps the dialog open so the name can be retyped.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.getInstance().showToastResId(page.getActivity(), R.string.talvavan_profile_nick_name_hint2);
            return;
        }
        // The local info and the label are set before the upload is sent.
        page.userInfo.setNickName(name);
        page.nickNameView.setText(name);
        page.uploadUserInfo();
        MobclickAgent.onEvent(page.getActivity(), "plug_change_userInfo", "修改昵称");
        dialog.dismiss();
    }
}
