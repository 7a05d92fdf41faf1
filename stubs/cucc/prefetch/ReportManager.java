package cucc.prefetch;

import android.content.Context;

import cucc.db.ReportStore;

/**
 * Stand-in for the one-key login SDK's report uploader. There is no report server behind the
 * stand-in: an upload drops the stored requests, a direct report goes nowhere.
 */
public final class ReportManager {
    public Context context;
    public ReportStore reportStore;
    public long reportCount;
    public int batchCount;
    public boolean reportPending;

    public static void uploadReports(ReportManager manager) {
        manager.reportStore.requests.clear();
    }

    public static void reportDirectly(ReportManager manager, DeviceInfo deviceInfo, ReportRequest request) {
    }
}
