// Stand-in for the China Mobile (CMCC) auth SDK's authorisation-page theme.
package com.cmic.sso.sdk;

public class AuthThemeConfig {
    public static class Builder {
        public AuthThemeConfig build() {
            return new AuthThemeConfig();
        }
    }
}
