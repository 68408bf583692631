package lib.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the one-key login core: result/error JSON of its reports, text checks, hashing,
 * the AES encryption of the login token payload and the device's hardware address.
 */
public class CryptoUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * " " is not empty, but it is blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean hasText(String text) {
        return !isBlank(text);
    }

    /** {"resultCode":code,"resultMsg":msg,"resultData":data} */
    public static String buildResult(int code, String msg, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code);
            // A null message or data becomes "", so all three keys are always present. resultCode
            // stays a number.
            json.put("resultMsg", msg == null ? "" : msg);
            json.put("resultData", data == null ? "" : data);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * Same output as buildResult.
     */
    public static String buildError(int code, String msg, String data) {
        return buildResult(code, msg, data);
    }

    /**
     * Same output as buildResult.
     */
    public static String formatError(int code, String msg, String data) {
        return buildResult(code, msg, data);
    }

    /** The message of a carrier answer: its "msg" (or "resultMsg", "desc"), else the text itself. */
    public static String extractMessage(String response) {
        // Null or empty input gives "". Text that is not a JSON object is returned whole.
        if (isEmpty(response)) {
            return "";
        }
        try {
            return extractJsonMessage(new JSONObject(response));
        } catch (JSONException e) {
            return response;
        }
    }

    public static String extractJsonMessage(JSONObject json) {
        if (json == null) {
            return "";
        }
        String msg = json.optString("msg", "");
        if (isEmpty(msg)) {
            // "resultMsg" wins even when present but empty. "desc" is read only when "resultMsg"
            // is absent.
            msg = json.optString("resultMsg", json.optString("desc", ""));
        }
        return msg;
    }

    /** The carrier's detailed description ("resultDesc"/"desc"), else its message. */
    public static String extractDetail(JSONObject json) {
        if (json == null) {
            return "";
        }
        // "desc" is read only when "resultDesc" is absent. An empty result falls back to the
        // message.
        String detail = json.optString("resultDesc", json.optString("desc", ""));
        return isEmpty(detail) ? extractJsonMessage(json) : detail;
    }

    public static String getResultDesc(JSONObject json) {
        return extractDetail(json);
    }

    /** MD5 of the text as 32 lower-case hex digits. */
    public static String hash(String text) {
        return digest("MD5", text);
    }

    /** MD5 of the key as hex (32 digits): the first 16 are the cipher key, the rest the IV. */
    public static String hashKey(String key) {
        return digest("MD5", key);
    }

    public static String toKeyString(String key) {
        return hashKey(key);
    }

    private static String digest(String algorithm, String text) {
        try {
            // Null text is hashed as if empty.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest((text == null ? "" : text).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking and %02x keep two digits per byte: 0x0a gives "0a", and -1 gives "ff".
                hex.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure returns an empty string, never a 32-digit value.
            return "";
        }
    }

    /** AES/CBC/PKCS5Padding with the key's and the IV's first 16 bytes. */
    public static byte[] encrypt(byte[] data, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(first16(key), "AES"), new IvParameterSpec(first16(iv)));
        // PKCS5 always adds padding: 20 bytes of data give 32 bytes out, and 16 give 32.
        return cipher.doFinal(data);
    }

    private static byte[] first16(String text) throws Exception {
        // Text longer than 16 UTF-8 bytes is cut, and shorter text is padded with zero bytes, so
        // the cipher is always AES-128. Null text throws NullPointerException.
        byte[] bytes = text.getBytes("UTF-8");
        byte[] out = new byte[16];
        System.arraycopy(bytes, 0, out, 0, Math.min(16, bytes.length));
        return out;
    }

    /** The Wi-Fi MAC address, e.g. "02:00:00:00:00:00" when the system hides it. */
    public static String getHardwareAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 is read, case-insensitively.
                if ("wlan0".equalsIgnoreCase(ni.getName()) && ni.getHardwareAddress() != null) {
                    StringBuilder mac = new StringBuilder();
                    for (byte b : ni.getHardwareAddress()) {
                        if (mac.length() > 0) {
                            mac.append(':');
                        }
                        // Lower-case hex pairs joined by colons, e.g. bytes 0x02, 0xAB give
                        // "02:ab".
                        mac.append(String.format(Locale.US, "%02x", b & 0xff));
                    }
                    return mac.toString();
                }
            }
        } catch (Exception ignored) {
        }
        try {
            // Fallback when wlan0 is absent or its lookup throws. Any failure here gives "".
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (Exception e) {
            return "";
        }
    }
}
