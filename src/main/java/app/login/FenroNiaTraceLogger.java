/*
 * Adapts the TraceLogger interface to the app Logger: debug, info and warn messages all go to
 * Logger.debug under one tag, prefixed with their level.
 */
package app.login;

import cn.com.chinatelecom.account.api.TraceLogger;

import app.util.Logger;

public class FenroNiaTraceLogger implements TraceLogger {

    private static final String TAG = "TraceFenroNiaLogger";

    public FenroNiaTraceLogger(CoreStartListener coreStartListener) {
    }

    @Override
    public void debug(String s, String s1) {
        Logger.debug(TAG, "debug--S==" + s + "_S1==" + s1);
    }

    @Override
    public void info(String s, String s1) {
        Logger.debug(TAG, "info--S==" + s + "_S1==" + s1);
    }

    @Override
    public void warn(String s, String s1, Throwable throwable) {
        // The Throwable is concatenated into the message, so only its toString text is logged, not
        // its stack trace.
        Logger.debug(TAG, "warn--S==" + s + "_S1==" + s1 + "_Throwable==" + throwable);
    }
}
