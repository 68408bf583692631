package app.auth.sdk.store;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.auth.task.DeviceInfo;
import app.auth.task.ReportParams;

/**
 * Queue of the one-key login process reports and of the devices they were made on, kept until
 * the next flush. A forced report goes to the head of the queue.
 */
public class ReportStore {
    public final Context context;
    public final List<ReportParams> reports = new ArrayList<>();
    public final List<DeviceInfo> devices = new ArrayList<>();

    public ReportStore(Context context) {
        this.context = context;
    }

    /**
     * A device whose non-null id is already queued is skipped. A device with a null id is always
     * added.
     */
    public synchronized void add(DeviceInfo device) {
        for (DeviceInfo known : devices) {
            if (known.deviceId != null && known.deviceId.equals(device.deviceId)) {
                return;
            }
        }
        devices.add(device);
    }

    public synchronized void add(ReportParams params, boolean forced) {
        if (forced) {
            // A forced report goes to the head, so the next take returns it first. Several forced
            // reports come out newest first.
            reports.add(0, params);
        } else {
            reports.add(params);
        }
    }

    public synchronized int count() {
        return reports.size();
    }

    /** Removes and returns up to max reports from the head of the queue. */
    public synchronized List<ReportParams> take(int max) {
        // The page is copied before the clear, because subList is a view. For example, 250 queued
        // and take(100) gives 100, leaving 150; an empty queue gives an empty page.
        List<ReportParams> page = new ArrayList<>(reports.subList(0, Math.min(max, reports.size())));
        reports.subList(0, page.size()).clear();
        return page;
    }
}
