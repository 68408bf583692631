package lib.module.login.ui.helper;

import sytarex.LoginConfig;

/**
 * One-key login UI helper: the callback that receives the login token got for a one-key token.
 */
public class LoginHelper {
    public interface TokenCallback extends LoginConfig.LoginCallback {
        void onSuccess(String accessToken, String raw);

        void onFailure(String message);
    }
}
