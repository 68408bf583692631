package app.pay.ui;

/**
 * Checks of the legacy pay server's signed answers and its hidden addresses. Neither the key that
 * signs the answers nor a decoder of the hidden addresses is in this tree: no answer is taken as
 * verified, and a hidden address stays hidden (null), so those requests do not go out.
 */
public class SignVerifier {

    /** The signed content is accepted only when its signature checks; without the key none does. */
    public static boolean verify(String content, String sign) {
        return false;
    }

    /** Hidden addresses are not decoded here. */
    public static String decode(int[] hidden) {
        // Returns null for every input, an empty array included.
        return null;
    }

    /** The pay server's app key (none is configured in this tree). */
    public static String getAppKey() {
        return "";
    }
}
