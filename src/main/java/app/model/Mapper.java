/*
 * Generic interface over two type parameters that declares no methods.
 */
package app.model;

public interface Mapper<P, Q> {

}
