package app.auth.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identifiers a one-key login report carries; an identifier the system withholds (no
 * permission, or newer Android) is an empty string.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * SuppressLint only quiets lint; the permission is still checked at run time.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getPhoneId(Context context) {
        // Any failure, such as a SecurityException without phone-state permission, yields "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceSerial(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null Android ID becomes Build.UNKNOWN ("unknown"), not "". An exception still
            // gives "".
            return id == null ? Build.UNKNOWN : id;
        } catch (Exception e) {
            return "";
        }
    }
}
