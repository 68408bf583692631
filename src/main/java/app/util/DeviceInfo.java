package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device facts the one-key login core reports with, and its hand-off to the main thread.
 */
public final class DeviceInfo {
    /**
     * Bound to the main looper, so posted tasks run on the main thread whichever thread calls
     * post.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /** The carrier of the SIM: CMCC, CUCC, CTCC, or Unknown_Operator. */
    public static String getOperatorType(Context context) {
        // Starts empty so a missing service, a null code or an exception all end as
        // Unknown_Operator.
        String op = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getSimOperator() != null) {
                op = tm.getSimOperator();
            }
        } catch (Exception e) {
            Logger.debug("ExceptionFenroNiaTask", "getOperatorType--Exception_e=" + e);
        }
        // getSimOperator gives MCC+MNC; only the listed codes map to the three carriers.
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return "Unknown_Operator";
        }
    }

    /** The SIM description the reports carry: the carrier name. */
    public static String getSimInfo(Context context) {
        return context == null ? "Unknown_Operator" : getOperatorType(context);
    }

    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        // ANDROID_ID, with an empty string when the context or the value is null.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
