package app.signature;

/**
 * Hex digits for writing a certificate hash (upper case, as the stored hash).
 */
public class HexDigits {
    /**
     * Indexed by a 4-bit value: 10 gives 'A', so hashes print upper case.
     */
    public static final char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
}
