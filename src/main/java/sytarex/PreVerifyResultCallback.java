package sytarex;

import app.callback.PreVerifyCallback;

/**
 * The pre-verification callback of the login screen.
 */
public class PreVerifyResultCallback implements PreVerifyCallback {
}
