package app.pay.util;

/**
 * The pay-mode list of the online parameters is encrypted outside the Chinese version. The tree
 * holds no key or decoder for it, so the value is handed on as it is (an encrypted list does not
 * parse, and the page then uses its default list).
 */
public class OnlineConfigCrypto {
    /**
     * Returns its input unchanged, null included; callers must cope with a list that does not
     * parse.
     */
    public static String decrypt(String value) {
        return value;
    }
}
