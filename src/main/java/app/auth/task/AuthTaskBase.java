/*
 * Declares an empty abstract base class with no fields or methods.
 */
package app.auth.task;

public abstract class AuthTaskBase {
}
