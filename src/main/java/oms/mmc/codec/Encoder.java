package oms.mmc.codec;

import java.security.MessageDigest;

/**
 * One-way encoding of a text into a fixed-length id (MD5, lower-case hex).
 */
public class Encoder {

    public static String encode(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking to 0-255 makes negative bytes print as two hex digits, so -1 becomes ff.
                // The result is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // On failure the text itself comes back, not an id.
            return text;
        }
    }
}
