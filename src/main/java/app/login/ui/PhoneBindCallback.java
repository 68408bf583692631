package app.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.velviria.talvavan.login.R;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import login.auth.LoginManager2;
import app.util.AccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneBindCallback extends ResponseCallback {
    public final PhoneBindFragment fragment;
    public final String phone;

    public PhoneBindCallback(PhoneBindFragment fragment, String phone) {
        this.fragment = fragment;
        this.phone = phone;
    }

    @Override
    public void onError(ApiResponse<String> response) {
        fragment.loginFlow.dismissProgress();
        fragment.accountHelper.showToast(fragment.getActivity(), AccountUtils.parseResponse(response).message);
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        fragment.loginFlow.dismissProgress();
        // isOldPhoneBound comes from the fragment's ext_data argument and picks which success text
        // is shown.
        if (fragment.isOldPhoneBound) {
            fragment.accountHelper.showToastResId(fragment.getActivity(), R.string.talvavan_login_hint_binding_succ);
        } else {
            fragment.accountHelper.showToastResId(fragment.getActivity(), R.string.talvavan_login_hint_change_succ);
        }
        doCallback(fragment, phone);
    }

    private static void doCallback(Fragment fragment, String phone) {

        Activity activity = fragment.getActivity();
        LoginManager2 accountManager = LoginManager2.getInstance();
        String json = accountManager.getSavedUserJson(activity);
        // With no saved user there is nothing to update, but the result is still returned.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("phone")) {
                    jsonObject.remove("phone");
                }

                // The saved copy now holds the number that was bound, so later reads of the saved
                // user see it.
                jsonObject.put("phone", phone);

                AccountUtils.saveUserJson(activity, jsonObject.toString());

            } catch (JSONException e) {
                // A JSON error skips only this save; the activity still finishes with the phone.
                e.printStackTrace();
            }

        }

        Intent intent = new Intent();
        intent.putExtra("ext_data", phone);
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
