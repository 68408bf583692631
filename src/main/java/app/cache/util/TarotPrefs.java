/*
 * Wraps one private SharedPreferences file, "TAROT_SP", in a static field. init must run once
 * before the static getString and putString, which otherwise hit a null field.
 */
package app.cache.util;

import android.content.Context;
import android.content.SharedPreferences;


public class TarotPrefs {

    public static TarotPrefs instance;

    public static void init(Context context) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from each creating an instance.
        if (instance == null) {
            synchronized (TarotPrefs.class) {
                if (instance == null) {
                    instance = new TarotPrefs(context);
                }
            }
        }
    }

    public TarotPrefs(Context context) {
        try {
            sharedPreferences = context.getSharedPreferences("TAROT_SP", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(String key, String defValue) {
        return sharedPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static SharedPreferences sharedPreferences;
}
