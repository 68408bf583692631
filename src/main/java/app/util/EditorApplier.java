/*
 * Saves a preferences editor with apply() when reflection finds that method on the editor type,
 * and otherwise falls back to the blocking commit().
 */
package app.util;

import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class EditorApplier {
    public static final Method applyMethod = findApplyMethod();

    public static void applyEditor(SharedPreferences.Editor editor){
        try {
            // If the lookup failed or invoking apply throws, control reaches commit below, so the
            // edits are still written.
            if (applyMethod != null){
                applyMethod.invoke(editor);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        editor.commit();
    }


    private static Method findApplyMethod() {
        try{
            //通过Class对象的getMethod()方法来获取一个方法的Method对象：指定方法名和方法参数；
            return SharedPreferences.Editor.class.getMethod("apply");
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
