/*
 * Turns a validity check into either a warning toast or an SMS code request, depending on the mode
 * given at construction. Modes 2 and 4 stop with a toast when the check is valid, and mode 3 stops
 * when it is not. Any other mode, or a passing case, requests an SMS code for the owner's phone
 * input.
 */
package app.login.ui;

import com.velviria.talvavan.login.R;

import app.login.register.LoginFlow;
import login.ui.base.ToastUtil;

/**
 * 实现点击登陆按钮后,不同情况提示
 */
public class RegisterResultHandler implements LoginFlow.ResultListener2{

    public final int mode;
    public final BaseLoginFragment owner;
    public RegisterResultHandler(BaseLoginFragment owner, int mode){
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onResult(boolean isValid) {
        ToastUtil mToastUtil = ToastUtil.getInstance();
        // Example: with mode 3 and isValid false, the second failure text is shown and no SMS goes
        // out.
        switch (mode) {
            case 2:
                if (isValid) {
                    mToastUtil.showToastResId(owner.getActivity(), R.string.talvavan_login_hint_register_fail);
                    return;
                }
                break;
            case 3:
                if (!isValid) {
                    mToastUtil.showToastResId(owner.getActivity(), R.string.talvavan_login_hint_register_fail2);
                    return;
                }
                break;
            case 4:
                if (isValid) {
                    mToastUtil.showToastResId(owner.getActivity(), R.string.talvavan_login_hint_register_fail3);
                    return;
                }
                break;
        }

        owner.loginFlow.sendSmsCode(owner.getActivity(), null, null, owner.getPhoneInput(), owner.isMainlandArea(), owner);
    }
}
