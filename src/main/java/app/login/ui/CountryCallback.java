/*
 * Adjusts the login fragment to the country a lookup response reports, and dismisses the progress
 * dialog on success or on error. A country other than CN turns off quick mode and hides the login
 * tab layout. The country id is then stored with the current time, and cached responses take the
 * same path.
 */
package app.login.ui;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONObject;

import app.http.callback.ResponseCallback;
import app.http.model.ApiResponse;
import app.login.register.LoginFlow;
import app.util.AccountUtils;

/**
 * 根据国家代码调整登陆界面
 */
@SuppressWarnings("deprecation")
public class CountryCallback extends ResponseCallback {
    public final ProgressDialog dialog;
    public final LoginFragment fragment;

    public CountryCallback(LoginFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(ApiResponse<String> response) {
        // When the activity is no longer usable, nothing happens, not even dismissing the dialog.
        if (LoginFlow.isContextInvalid(fragment.getActivity())) {
            return;
        }
        dialog.dismiss();
        JSONObject json;
        try {
            json = new JSONObject(response.body);
            String countryId = json.getString("country_id");
            // The comparison ignores case, so "cn" keeps quick mode. A missing country_id throws
            // and is swallowed, so nothing changes and nothing is stored.
            if (!"CN".equalsIgnoreCase(countryId)) {
                fragment.setQuickMode(false);
                fragment.loginTabLayout.setVisibility(View.GONE);
            }
            AccountUtils.saveCountry(fragment.getActivity(), countryId, System.currentTimeMillis());
        } catch (Exception e) { }
    }

    @Override
    public void onCacheSuccess(ApiResponse<String> response) {
        onSuccess(response);
    }

    @Override
    public void onError(ApiResponse<String> response) {
        if (LoginFlow.isContextInvalid(fragment.getActivity())) {
            return;
        }
        dialog.dismiss();
    }
}
