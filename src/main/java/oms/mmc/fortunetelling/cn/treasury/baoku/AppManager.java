package oms.mmc.fortunetelling.cn.treasury.baoku;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The listed apps and their states: installed apps (and updates) are found through the package
 * manager, downloads are marked while the store service fetches them. Setting or adding apps only
 * updates their states (the screen shows them itself); state changes and resume tell the listener.
 */
public class AppManager {
    private final Context context;
    private AppStateListener listener;
    /**
     * This one list object is handed out by getApps and kept across setApps.
     */
    private final List<AppItem> apps = new ArrayList<>();

    public AppManager(Context context, AppStateListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public List<AppItem> getApps() {
        return apps;
    }

    /** Replaces the list (keeping the same list object the adapters hold). */
    public void setApps(List<AppItem> list) {
        // If the list passed in is this list itself, clearing it first would leave nothing to add
        // back, so it is only rechecked.
        if (list != apps) {
            apps.clear();
            apps.addAll(list);
        }
        checkStates();
    }

    public void addApps(List<AppItem> list) {
        apps.addAll(list);
        checkStates();
    }

    public void markDownloading(AppItem item) {
        item.state = AppItem.STATE_DOWNLOADING;
        item.progress = 0;
        notifyListener();
    }

    public void cancelDownload(AppItem item) {
        item.state = AppItem.STATE_NONE;
        item.progress = 0;
        notifyListener();
    }

    public void pause() {
    }

    /** Back on screen: an app may have been installed or removed meanwhile. */
    public void resume() {
        checkStates();
        notifyListener();
    }

    public void release() {
        // After release, state changes no longer reach the listener, because notifyListener checks
        // for null.
        listener = null;
    }

    private void checkStates() {
        PackageManager pm = context.getPackageManager();
        for (AppItem item : apps) {
            String packageName = item.getAppInfo().getPackageName();
            try {
                // Throws NameNotFoundException when the package is not installed.
                PackageInfo info = pm.getPackageInfo(packageName, 0);
                item.state = AppItem.STATE_INSTALLED;
                // For example, with version code 5 installed and 6 listed, there is an update.
                item.update = info.versionCode < item.getAppInfo().getVersionCode();
            } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                // Only an installed state is cleared. A download or install under way keeps its
                // state while the package is absent.
                if (item.state == AppItem.STATE_INSTALLED) {
                    item.state = AppItem.STATE_NONE;
                }
                item.update = false;
            }
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.refreshState();
        }
    }
}
