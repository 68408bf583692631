package app.download.db;

/**
 * Represents a simple pair where both values are strings.
 */
public class StringPair {

    /**
     * Both fields are final, set once in the constructor, and may be null.
     */
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
