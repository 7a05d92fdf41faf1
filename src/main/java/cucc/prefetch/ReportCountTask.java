/*
 * Reads the batch size from preferences (default 100) and, if the shared manager's store holds
 * records, works out the batch count, uploads, and clears reportPending.
 */
package cucc.prefetch;

import app.util.PrefsHelper;

/**
 * 检查待上报数据量，有数据时开始上报
 */
public class ReportCountTask implements Runnable {
    public final ReportManagerRef owner;

    public ReportCountTask(ReportManagerRef owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.manager.reportCount = PrefsHelper.getLong(owner.manager.context, "reportCount", 100L);
        if (owner.manager.reportStore != null && owner.manager.reportStore.count() > 0) {
            // Example: 250 stored records with reportCount 100 give ceil(2.5) = 3 batches.
            owner.manager.batchCount = (int) Math.ceil((float) owner.manager.reportStore.count() / owner.manager.reportCount);
            ReportManager.uploadReports(owner.manager);
            owner.manager.reportPending = false;
        }
    }
}
