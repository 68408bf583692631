/*
 * Holds the single process-wide login configuration: an app id plus the icons, colour and sizes
 * for the login screen, set through chainable setters that return the same instance. The static
 * requestLoginToken first checks that an app id is set. It then signs and posts a one-key token
 * exchange to the pay API host, adding visitor and product ids when the device provider has them.
 * The reply goes to a TokenRequestCallback that reports to the given callback.
 */
package sytarex;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lzy.okgo.request.PostRequest;

import lib.flash.login.auth.UiConfig;
import app.helper.RequestSigner;
import app.pay.order.PayApi;

import app.device.LocalIdProvider;
import app.device.Logger;

public class LoginConfig {

    /**
     * INSTANCE is created on first use by getInstance, and class initialisation makes that happen
     * exactly once.
     */
    public static class InstanceHolder {
        public static final LoginConfig INSTANCE = new LoginConfig();
    }

    public static LoginConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /********************* ui ***************************/
    public UiConfig uiConfig;
    public String appId;
    public Drawable closeIcon;
    public Drawable backIcon;
    public Drawable buttonBackground;

    public Drawable checkedIcon;
    public Drawable backgroundDrawable;
    public int accentColor;

    /**
     * These sizes default to zero until set; of the three, only height has a setter here.
     */
    public int padding = 0;
    public int margin = 0;

    public int height = 0;

    private LoginConfig() {
    }

    public static void requestLoginToken(final LoginConfig config, final Activity activity, String oneKeyToken, final
    LoginCallback callback) {
        // Without an app id the request is skipped, an error is logged only when logging is
        // enabled, and the callback is never called.
        if (TextUtils.isEmpty(config.appId)) {
            if (Logger.enabled) {
                Logger.log(6, Logger.getTag(), "---请配置appid", null);
            }
            return;
        }
        String url = PayApi.buildUrl("/auth/user/one/sy");
        PostRequest request = new PostRequest<>(url);
        // Signing happens before the body parameters are added and uses the API host with the same
        // path as the URL.
        RequestSigner.sign(request, PayApi.getApiHost(), "/auth/user/one/sy");
        request.params("appId", config.appId)
                .params("accessToken", oneKeyToken)
                .params("flag", "v2");
        // Each id is sent only when the provider returns a non-empty value; the provider is asked
        // twice for each id.
        if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(activity))) {
            request.params("visitor_id", LocalIdProvider.SingletonHolder.INSTANCE.getVisitorId(activity));
        }
        if (!TextUtils.isEmpty(LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(activity))) {
            request.params("product_id", LocalIdProvider.SingletonHolder.INSTANCE.getLtvId(activity));
        }
        request.execute(new TokenRequestCallback(config, callback, activity));
    }

    public LoginConfig setHeight(int height) {
        this.height = height;
        return this;
    }

    public LoginConfig setCloseIcon(Drawable closeIcon) {
        this.closeIcon = closeIcon;
        return this;
    }

    public LoginConfig setButtonBackground(Drawable buttonBackground) {
        this.buttonBackground = buttonBackground;
        return this;
    }

    public LoginConfig setCheckedIcon(Drawable checkedIcon) {
        this.checkedIcon = checkedIcon;
        return this;
    }

    public LoginConfig setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        return this;
    }

    /**
     * Alias of setButtonBackground; both write the same field.
     */
    public LoginConfig setButtonDrawable(Drawable buttonDrawable) {
        return setButtonBackground(buttonDrawable);
    }

    public LoginConfig setAccentColor(int accentColor) {
        this.accentColor = accentColor;
        return this;
    }

    public LoginConfig setBackDrawable(Drawable backDrawable) {
        this.backIcon = backDrawable;
        return this;
    }

    public LoginConfig setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public interface LoginCallback {

    }
}
