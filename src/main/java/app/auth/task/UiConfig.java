package app.auth.task;

import com.cmic.sso.sdk.AuthThemeConfig;

/**
 * Look of the one-key authorisation page; themeBuilder builds the carrier SDK's theme from it.
 */
public class UiConfig {
    /**
     * Each UiConfig owns a fresh builder; Builder.build always returns a new UiConfig with a
     * default builder.
     */
    public final AuthThemeConfig.Builder themeBuilder = new AuthThemeConfig.Builder();

    public static class Builder {
        public UiConfig build() {
            return new UiConfig();
        }
    }
}
