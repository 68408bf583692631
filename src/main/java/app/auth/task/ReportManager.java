package app.auth.task;

import android.content.Context;

import java.util.List;

import app.fenronia.sdk.task.ReportTracker;
import app.login.SdkCore;
import app.util.ActivityLifecycleTracker;
import app.auth.sdk.store.ReportStore;
import app.auth.sdk.util.DeviceUtils;
import app.util.Logger;

/**
 * Collects the process reports of the one-key login core (code, operator, process, step, outcome).
 * Each report is completed with the device fields and queued in the store by a ReportTask; the
 * queue is flushed page by page when a final step is reached, when reportFlag seconds have passed,
 * or when the app goes to the background. The tree names no server for them, so a flushed page is
 * logged.
 */
public class ReportManager {
    /**
     * Volatile, so the double-checked lock never hands another thread a half-built instance.
     */
    private static volatile ReportManager instance;

    public Context context;
    public ReportStore store;
    /**
     * Reports per flushed page.
     */
    public long reportCount = 100;
    /**
     * Zero by default, so flush takes no page until it is set. With pageCount 3 and 250 queued,
     * pages of 100, 100 and 50 are taken.
     */
    public int pageCount;
    /** A flush is due: set when a report is queued, cleared after a flush. */
    public boolean pending;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void report(int code, String operator, int process, String step, String success, String result,
                       String preTime, long cost, long total, String codeText, String message,
                       boolean ticket, boolean auth) {
        // Falls back to the SdkSettings context. If that is null too, the report is logged and
        // dropped.
        if (context == null) {
            context = SdkSettings.getInstance().context;
        }
        // Logged before the context check, so a dropped report still appears in the trace.
        Logger.debug("ProcessFenroNiaLogger", "report--code=" + code + "_process=" + process + "_step=" + step
                + "_result=" + result + "_cost=" + cost + "_total=" + total + "_message=" + message);
        if (context == null) {
            return;
        }
        ReportParams params = new ReportParams();
        params.channel = String.valueOf(process);
        params.subChannel = step;
        params.status = success;
        params.errorCode = codeText;
        params.carrier = operator;
        params.operator = app.util.DeviceInfo.getOperatorType(context);
        params.phoneId = DeviceUtils.getPhoneId(context);
        params.subscriberId = DeviceUtils.getSubscriberId(context);
        params.deviceSerial = DeviceUtils.getDeviceSerial(context);
        params.version = "2.3.1.4";
        // Set before the task runs, so a flush can see the report is due.
        pending = true;
        run(new ReportTask(this, params, auth));
    }

    /** Runs on the core's executor when there is one. */
    public static void run(Runnable task) {
        SdkCore core = SdkCore.getInstance();
        // Without an executor the task runs synchronously on the caller's thread.
        if (core.executor != null) {
            core.executor.execute(task);
        } else {
            task.run();
        }
    }

    /** Hands over the queued reports, pageCount pages of reportCount each, and empties the queue. */
    public static void flush(ReportManager manager) {
        for (int page = 0; page < manager.pageCount; page++) {
            // take stops at the queue size, so pages past the end log 0 reports.
            List<ReportParams> rows = manager.store.take((int) manager.reportCount);
            Logger.debug("ProcessFenroNiaLogger", "report page " + (page + 1) + "/" + manager.pageCount + ": " + rows.size()
                    + " reports, " + manager.store.devices.size() + " devices");
        }
        manager.store.devices.clear();
    }

    /** reportFlag 0: one report is handed over at once, with its device. */
    public static void reportDirect(ReportManager manager, DeviceInfo device, ReportParams params) {
        // device must be non-null.
        Logger.debug("ProcessFenroNiaLogger", "report now--device=" + device.deviceId + "_channel=" + params.channel
                + "_step=" + params.subChannel + "_code=" + params.errorCode + "_sign=" + params.sign);
    }

    /** Flushes the queue when the app goes to the background. */
    public static class Scheduler implements ActivityLifecycleTracker.ActivityTask, ReportTracker.BackgroundListener {
        public final ReportManager manager;

        public Scheduler(ReportManager manager) {
            this.manager = manager;
        }

        @Override
        public void onBackground() {
            // The flush work goes through run, so it uses the core executor when there is one.
            run(new ReportCountTask(this));
        }
    }
}
