package oms.mmc.fortunetelling.independent.ziwei.provider;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether the app's data (the person store) has been set up, kept in the "ziwei_data" prefs. */
public class DataStateHelper {
    private final Context context;
    private final SharedPreferences prefs;

    private DataStateHelper(Context context) {
        this.context = context.getApplicationContext();
        // Every helper reads the same prefs, so a new instance per get() still sees one shared
        // state.
        this.prefs = this.context.getSharedPreferences("ziwei_data", Context.MODE_PRIVATE);
    }

    public static DataStateHelper get(Context context) {
        return new DataStateHelper(context);
    }

    public boolean isDataInitialized() {
        return prefs.getBoolean("data_initialized", false);
    }

    /** Opens (and so creates) the person store, then marks the data ready. */
    public void initData() {
        // If opening the store throws, the flag stays false and set-up runs again next time.
        PersonInfoProvider.get(context).getWritableDatabase();
        prefs.edit().putBoolean("data_initialized", true).commit();
    }
}
