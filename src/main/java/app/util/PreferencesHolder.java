/*
 * Lazily creates one holder and, along with it, opens a private SharedPreferences file and one
 * shared editor, both kept in static fields.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

//设计模式之单例模式（创建型模式）（加Vlatile方式）
public class PreferencesHolder {
    //volatile :保证可见性，不保证原子性，只能保证happens-before原则中的volatile规则
    public volatile static  PreferencesHolder instance = null;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;
    public static PreferencesHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (PreferencesHolder.class) {
                if (instance == null) {
                    instance = new PreferencesHolder();
                    // Only the first call's context opens the file and later calls ignore their
                    // argument. preferences and editor stay null until that first call.
                    preferences = context.getSharedPreferences("fenronia_share_data",Context.MODE_PRIVATE);
                    editor = preferences.edit();
                }
            }
        }
        return instance;
    }
}
