/*
 * Reacts to the answer of a check made before a third-party login. On success it goes straight to
 * LoginFlow.thirdPartyLogin with no phone or code. On error the parsed code decides the next step:
 * BindPhoneFragment to add a phone or email, WorkOrderFragment, or just the message.
 */
package app.login.register;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velviria.talvavan.login.http.ThirdUserInFo;
import com.velviria.talvavan.login.ui.LoginDisplayActivity;

import app.login.ui.BindPhoneFragment;
import app.login.ui.WorkOrderFragment;
import app.util.AccountUtils;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.net.http.result.ApiResult;

public class ThirdLoginCallback extends ResponseCallback {
    public final LoginFlow loginFlow;
    public final Context context;
    public final ThirdUserInFo userInfo;

    public ThirdLoginCallback(LoginFlow loginFlow, Context context, ThirdUserInFo userInfo) {
        this.loginFlow = loginFlow;
        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // thirdPartyLogin opens the progress dialog itself and checks the context in its own
        // callbacks.
        this.loginFlow.thirdPartyLogin(this.context, this.userInfo, "", "");
    }

    @Override
    public void onError(final ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(this.context)) {
            this.loginFlow.dismissProgress();
            ApiResult result = AccountUtils.parseResult(response);
            Bundle bundle;
            // Codes 304026 and 304017 pass the third-party profile in the bundle with type phone
            // or email. They start the bind screen, show the message and then finish the current
            // activity.
            if (result.code == 304026) {
                bundle = new Bundle();
                bundle.putSerializable("data", this.userInfo);
                bundle.putString("type", "phone");
                LoginDisplayActivity.startQuietly(this.context, BindPhoneFragment.class, bundle);
                AccountUtils.showError(this.context, result.message);
                this.loginFlow.closeActivity(this.context);
            } else if (result.code == 304017) {
                // With 304017, a profile that already has an email retries the login directly, and
                // thirdPartyLogin adds that email to the request.
                if (!TextUtils.isEmpty(this.userInfo.getEmail())) {
                    this.loginFlow.thirdPartyLogin(this.context, this.userInfo, "", "");
                } else {
                    bundle = new Bundle();
                    bundle.putSerializable("data", this.userInfo);
                    bundle.putString("type", "email");
                    LoginDisplayActivity.startQuietly(this.context, BindPhoneFragment.class, bundle);
                    AccountUtils.showError(this.context, result.message);
                    this.loginFlow.closeActivity(this.context);
                }
            } else if (result.code == 304025) {
                bundle = new Bundle();
                bundle.putSerializable("data", this.userInfo);
                LoginDisplayActivity.startQuietly(this.context, WorkOrderFragment.class, bundle);
            } else {
                AccountUtils.showError(this.context, result.message);
            }
        }

    }
}
