/*
 * An interface whose one method returns a Class<?>, letting callers obtain a class without naming
 * it directly.
 */
package app.web.jsbridge;

public interface ActivityClassProvider {
    Class<?> getActivityClass();
}
