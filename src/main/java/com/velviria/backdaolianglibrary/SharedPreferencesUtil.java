package com.velviria.backdaolianglibrary;

import android.content.Context;

/** Int values of the exit dialog kept in its own preferences file. */
public class SharedPreferencesUtil {
    /**
     * Both methods use this file, so a value stored with setInt is read back by getInt.
     */
    private static final String NAME = "back_daoliang";

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        // apply() writes to disk in the background, but a getInt right after already sees the new
        // value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
