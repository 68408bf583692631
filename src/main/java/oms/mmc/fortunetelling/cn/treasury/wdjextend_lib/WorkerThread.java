package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.cn.treasury.baoku.AppInfo;
import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;

/** Loads the next page of apps off the main thread and sends message 1 with it (none on failure). */
class WorkerThread {
    private final WDJDemo demo;
    private final HandlerThread thread = new HandlerThread("wdj-load");
    private Handler handler;

    WorkerThread(WDJDemo demo) {
        this.demo = demo;
    }

    void start() {
        thread.start();
        // This needs the started thread's looper, so call start() before requestLoad().
        handler = new Handler(thread.getLooper());
    }

    void requestLoad() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<AppItem> result = null;
                try {
                    List<AppItem> items = new ArrayList<AppItem>();
                    // Unlike LoadThread, only the new page is sent, not the list so far. A page
                    // with no apps sends an empty list.
                    for (AppInfo info : demo.appLoader.loadNextPage()) {
                        items.add(new AppItem(info));
                    }
                    result = items;
                } catch (Exception e) {
                    // no list: message 1 keeps the apps already known
                }
                // A null result marks a failure, which is different from an empty page.
                demo.mHandler.obtainMessage(1, result).sendToTarget();
            }
        });
    }

    void quit() {
        thread.quit();
    }
}
