package app.auth.task;

import android.content.Context;

/**
 * Context and app id of the one-key login core, set by SdkCore.init.
 */
public class SdkSettings {
    /**
     * Created eagerly, so getInstance never returns null, though context and appId stay null until
     * something sets them.
     */
    private static final SdkSettings INSTANCE = new SdkSettings();

    public Context context;
    public String appId;

    public static SdkSettings getInstance() {
        return INSTANCE;
    }
}
