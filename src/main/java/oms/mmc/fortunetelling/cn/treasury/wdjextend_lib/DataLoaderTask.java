package oms.mmc.fortunetelling.cn.treasury.wdjextend_lib;

import java.util.List;
import java.util.Vector;

import oms.mmc.fortunetelling.cn.treasury.baoku.AppItem;

/** Reads the apps cached in the store (count under "p_count") into the screen's list. */
class DataLoaderTask implements Runnable {
    private final WDJDemo demo;

    DataLoaderTask(WDJDemo demo) {
        this.demo = demo;
    }

    @Override
    public void run() {
        demo.appItems = load(demo);
    }

    static List<AppItem> load(WDJDemo demo) {
        List<AppItem> items = new Vector<AppItem>();
        String count = demo.preferenceStore.get("p_count");
        // A missing or expired count means no cached apps. A non-numeric count throws
        // NumberFormatException.
        int n = count == null ? 0 : Integer.parseInt(count);
        for (int i = 0; i < n; i++) {
            // Indexes run from 0 to count - 1.
            items.add(new AppItem(WDJDemo.getCachedAppInfo(demo, i)));
        }
        return items;
    }
}
