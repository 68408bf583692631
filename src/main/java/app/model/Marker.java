/*
 * Empty interface with no methods; implementing it adds only a type.
 */
package app.model;

public interface Marker {
}
