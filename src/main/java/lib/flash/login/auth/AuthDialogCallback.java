package lib.flash.login.auth;

/**
 * Listener type of the one-key login screen (sytarex implements it); it declares no calls.
 */
public interface AuthDialogCallback {
}
