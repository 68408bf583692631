/*
 * Looks up Editor.apply once at class load and caches it in applyMethod, and applyOrCommit then
 * prefers it over commit().
 */
package app.update;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Uses Editor.apply() through reflection when available, otherwise falls back to commit()
public class ApplyCompat {
    public static final Method applyMethod;

    static {
        Method method;
        try {
            method = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException e) {
            // If apply is missing, applyMethod stays null, so every call goes straight to
            // commit().
            method = null;
        }

        applyMethod = method;
    }

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        try {
            if (applyMethod != null) {
                // A successful invoke returns here, so commit() runs only when apply is absent or
                // invoking it threw one of the caught reflection exceptions.
                applyMethod.invoke(editor);
                return;
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e){
        } catch (InvocationTargetException e){}

        editor.commit();
    }
}
