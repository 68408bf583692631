package lib.flash.login.auth;

/**
 * Look of the one-key login screen kept by sytarex.LoginConfig.
 */
public class UiConfig {
}
