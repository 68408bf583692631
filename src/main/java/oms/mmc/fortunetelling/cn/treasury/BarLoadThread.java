package oms.mmc.fortunetelling.cn.treasury;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;

/**
 * Background loading of the store list: each load() fetches the next page and sends message 1
 * with the whole list so far (or with no list when the page could not be read).
 */
class BarLoadThread {
    private final BaoKuBarActivity activity;
    private final HandlerThread thread = new HandlerThread("baoku-load");
    private Handler handler;
    private final List<AppItem> loaded = new ArrayList<>();

    BarLoadThread(BaoKuBarActivity activity) {
        this.activity = activity;
    }

    void start() {
        thread.start();
        // The handler needs the thread's looper, so start must run before any load.
        handler = new Handler(thread.getLooper());
    }

    void load() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AppItem> result = null;
                try {
                    // Read before loadNextPage so that a first-page load starts the list anew.
                    boolean first = activity.appLoader.isFirstPage();
                    List<AppInfo> page = activity.appLoader.loadNextPage();
                    if (first) {
                        loaded.clear();
                    }
                    for (AppInfo info : page) {
                        loaded.add(new AppItem(info));
                    }
                    // A copy is sent so the UI thread never shares the list this thread keeps
                    // adding to.
                    result = new ArrayList<>(loaded);
                } catch (Exception e) {
                    // no list: the screen shows what it had, or the empty view with "reload"
                }
                // Sent in every case. A null result means the page could not be read.
                activity.handler.obtainMessage(1, result).sendToTarget();
            }
        });
    }

    void cancel() {
        // quit drops loads still queued, and no load can run afterwards.
        thread.quit();
    }
}
