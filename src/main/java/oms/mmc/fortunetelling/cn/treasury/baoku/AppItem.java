package oms.mmc.fortunetelling.cn.treasury.baoku;

/**
 * A listed app and its state: 0 not installed, 1 downloading, 2 installing, 3 installed,
 * 4 stopping; progress is the download percent.
 */
public class AppItem {
    public static final int STATE_NONE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_INSTALLING = 2;
    public static final int STATE_INSTALLED = 3;
    public static final int STATE_STOPPING = 4;

    private final AppInfo appInfo;
    /**
     * Package-private so AppManager can set it; others read it through the getters.
     */
    int state = STATE_NONE;
    int progress = 0;
    /**
     * True when the installed version code is below the listed one.
     */
    boolean update = false;

    public AppItem(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int getState() {
        return state;
    }

    public boolean hasUpdate() {
        return update;
    }

    public int getProgress() {
        return progress;
    }
}
