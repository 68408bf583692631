/*
 * Final class with no members beyond the implicit default constructor.
 */
package app.model;

public final class Registry {
}
