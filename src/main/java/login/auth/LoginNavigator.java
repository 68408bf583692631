/*
 * Contract that LoginManager2 uses for navigation and host decisions. The app registers one
 * implementation through setNavigator, and LoginActions call openBindPhone on it or hand it to
 * LoginHelper.login. LoginNavigatorImpl supplies the screens, the feature switches and the token
 * refresh.
 */
package login.auth;

import android.app.Activity;
import android.content.Context;

/**
 * 用于登录跳转和其他一些逻辑的自定义“跳转器”
 */
public interface LoginNavigator {

    String getAccountTag(Context context);

    void onPrepare(Activity activity);

    String getLoginType();

    boolean isLoginRequired();

    /**
     * In LoginNavigatorImpl, isRegister reaches the opened page as the "ext_data" boolean
     * argument.
     */
    void openBindPhone(Context context, boolean isRegister);

    void openBindPhoneForResult(Context context, boolean isRegister, int requestCode);

    void openLoginMain(Context context);

    void openLoginFragment(Context context);

    void openRegister(Context context);

    void openForgetPassword(Context context);

    void openResetPassword(Context context);

    void openAccountSettings(Context context);

    boolean isSupportThirdLogin(Context context);

    boolean isPhoneLoginEnabled(Context context);

    boolean isEmailLoginEnabled(Context context);

    void showCustomerService(Context context);

    void openBindPhoneActivity(Activity activity, int requestCode);

    void openBindPhoneSettings(Context context);

    boolean isDebugMode(Context context);

    void openWebForResult(Activity activity, String url, int requestCode);

    void showWebToast(Context context, String url);

    /**
     * Implementations report the outcome through callback.onResult; LoginNavigatorImpl passes true
     * only after it saves a new token.
     */
    void refreshToken(Context context, String accessToken, String refreshToken, LoginManager2.LoginCallback callback);

    void onLogout(Context context);
}
