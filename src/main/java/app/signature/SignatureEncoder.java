package app.signature;

import android.util.Base64;

/**
 * Encodes a request signature (HMAC bytes) as Base64 text for the Authorization header.
 */
public class SignatureEncoder {
    public static String encode(byte[] data) {
        // NO_WRAP keeps the header value on one line with no trailing newline.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
