/*
 * An empty interface with no methods, used as the type of the callback field in BaseController.
 */
package app.base3;

public interface ControllerListener {}
