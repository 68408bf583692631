package oms.mmc.util;

import java.io.IOException;

/** Base64 decoding that reports malformed input as an IOException. */
public class Base64 {
    public static byte[] decode(String text) throws IOException {
        // Null input fails with the same exception type as malformed text, so callers handle a
        // single case.
        if (text == null) {
            throw new IOException("no data");
        }
        try {
            return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // The platform decoder's IllegalArgumentException for bad characters becomes the
            // IOException callers expect.
            throw new IOException(e.getMessage());
        }
    }
}
