/*
 * Declares an interface with no members, serving only as a type.
 */
package app.base;

public interface EmptyMarker {
}
