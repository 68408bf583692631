/*
 * Declares an empty class with no fields or methods.
 */
package fenronia.ui;

public class Placeholder {
}
