package app.pay.ui;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of the legacy pay payloads (service content, server order answers).
 */
public class Base64Decoder {
    public static String encode(String text) {
        // NO_WRAP gives one line with no inserted newlines.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        // DEFAULT also accepts wrapped input; malformed input throws IllegalArgumentException.
        return Base64.decode(text, Base64.DEFAULT);
    }
}
