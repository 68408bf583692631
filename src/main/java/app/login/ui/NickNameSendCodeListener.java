/*
 * Handles a tap on the forgot-password fragment's send-code control. It reads the trimmed text of
 * the fragment's phoneInput field as an email address and lets AccountUtils.checkEmail validate
 * it. It then asks LoginApi.sendEmailCode to mail a code. On success it starts the fragment's
 * countDownTimer and shows a toast; on failure it toasts the parsed server message.
 */
package app.login.ui;

import android.view.View;

import analytics.auto.track.agent.ClickTracker;
import app.login.api.LoginApi;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.util.AccountUtils;

/**
 * 忘记密码
 */
public class NickNameSendCodeListener implements View.OnClickListener {

    public final ForgetPasswordFragment fragment;

    public NickNameSendCodeListener(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // This field's text is validated and sent as an email address, not as a phone number.
        String email = fragment.phoneInput.getText().toString().trim();
        if (AccountUtils.checkEmail(fragment.getActivity(), email)) {
            //发送邮箱验证码
            LoginApi.sendEmailCode(email, null, null, new ResponseCallback() {
                @Override
                public void onError(ApiResponse<String> response) {
                    AccountUtils.showToast(fragment.getActivity(), AccountUtils.parseResponse(response).message);
                }

                @Override
                public void onSuccess(ApiResponse<String> response) {
                    //开启倒计时
                    fragment.countDownTimer.start();
                    AccountUtils.showToast(fragment.getActivity(), "已发送验证码到邮件");
                }
            });
        }
    }
}
