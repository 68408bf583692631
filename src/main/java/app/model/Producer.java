/*
 * Generic interface over one type parameter that declares no methods.
 */
package app.model;

public interface Producer<Q> {

}
