package app.util;

/**
 * Reads a number from text (the lottery prices and probability of the report's exit wheel).
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** The number the text holds, or null when it is empty or not a number. */
    public static Number parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            // Whitespace is trimmed; Double.valueOf also accepts "NaN", "Infinity" and suffixes
            // like "2f".
            return Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
