/*
 * An abstract subclass of BaseObject that adds one public, mutable ControllerListener field named
 * callback.
 */
package app.base3;

public abstract class BaseController extends BaseObject {
    public ControllerListener callback;
}
