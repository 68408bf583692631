/*
 * Reloads the configured page size. When the shared report store holds entries, it splits them
 * into pages and flushes them through ReportManager.
 */
package app.auth.task;

import app.util.AccountUtils;

public class ReportCountTask implements Runnable {

    public ReportCountTask(ReportManager.Scheduler scheduler) {
        this.owner = scheduler;
    }

    public final ReportManager.Scheduler owner;

    @Override
    public void run() {
        owner.manager
                .reportCount = AccountUtils.getLong(owner.manager.context, "reportCount", 100);
        if (owner.manager.store != null && owner.manager.store.count() > 0) {
            owner.manager
                    .pageCount = (int) Math.ceil((float) owner.manager.store.count() / owner.manager.reportCount);
            ReportManager.flush(owner.manager);
            owner.manager.pending = false;
        }
    }
}
