/*
 * Singleton that reads two locally stored identifiers through AppUtils.getUpdateData, each cast to
 * String with "" as default.
 */
package app.device;

import android.content.Context;

import app.util2.AppUtils;

public class LocalIdProvider {
    private LocalIdProvider() {
    }

    public String getLtvId(Context context) {
        return (String) AppUtils.getUpdateData(context, "ltv_id_sp_key", "");
    }

    public String getVisitorId(Context context) {
        return (String) AppUtils.getUpdateData(context, "visitor_id_sp_key", "");
    }

    /**
     * The holder class exposes the one shared instance, because the constructor is private.
     */
    public static class SingletonHolder {
        public static final LocalIdProvider INSTANCE = new LocalIdProvider();
    }
}
