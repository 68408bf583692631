/*
 * Handles the answer to a captcha image request that LoginFlow.CaptchaListener makes for one uuid.
 * On success it decodes the base64 image inside the body's data object and shows it in the login
 * fragment. It also marks that a captcha is needed and stores the uuid in the fragment. On error
 * it toasts the parsed message. Both outcomes first close the owner's progress dialog, and nothing
 * runs once the context is unusable.
 */
package app.login.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.velviria.talvavan.login.R;

import app.login.ui.BaseLoginFragment;
import app.util.AccountUtils;
import login.ui.base.ToastUtil;
import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.net.http.result.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaCallback extends ResponseCallback {
    public final LoginFlow.CaptchaListener parent;
    public final String uuid;

    public CaptchaCallback(LoginFlow.CaptchaListener parent, String uuid) {
        this.parent = parent;
        this.uuid = uuid;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        if (!LoginFlow.isContextInvalid(this.parent.context)) {
            this.parent.owner.dismissProgress();

            try {
                // The data field is itself a JSON string and is parsed a second time. A missing
                // key or bad JSON ends in the catch, and nothing is shown.
                JSONObject jsonObject = new JSONObject(response.body);
                JSONObject object = new JSONObject(jsonObject.getString("data"));
                String base64 = object.getString("image");
                // Data URI: the image bytes follow the first comma
                String[] strs = base64.split(",");
                // A value of the form "prefix,payload" splits into two parts and only the payload
                // is decoded. A value with no comma gives one part and is dropped silently.
                if (strs.length > 1) {
                    byte[] imageBytes = Base64.decode(strs[1], 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                    // A failed decode gives a null bitmap and leaves the UI unchanged.
                    // failureListener is cast, so it must be a BaseLoginFragment.
                    if (bitmap != null && this.parent.failureListener != null) {
                        String captchaUuid = this.uuid;
                        BaseLoginFragment ui = (BaseLoginFragment) this.parent.failureListener;
                        ui.captchaLayout.setVisibility(View.VISIBLE);
                        ui.captchaImage.setImageBitmap(bitmap);
                        ui.needCaptcha = true;
                        ui.captchaUuid = captchaUuid;
                        ToastUtil.getInstance().showToastResId(ui.getActivity(), R.string.talvavan_login_hint_quick_number3);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(ApiResponse<String> response) {
        // Errors only toast, and the captcha views keep their previous state.
        if (!LoginFlow.isContextInvalid(this.parent.context)) {
            this.parent.owner.dismissProgress();
            ApiResult result = AccountUtils.parseResult(response);
            this.parent.toaster.showToast(this.parent.context, result.message);
        }
    }
}
