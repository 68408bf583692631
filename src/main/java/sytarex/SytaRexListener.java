/*
 * An auth listener with no state or behaviour of its own.
 */
package sytarex;

import lib.flash.login.auth.AuthListener;

public class SytaRexListener implements AuthListener {

    public SytaRexListener(final LoginConfig config) {
    }
}
