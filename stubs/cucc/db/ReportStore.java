package cucc.db;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cucc.prefetch.DeviceInfo;
import cucc.prefetch.ReportRequest;

/**
 * Stand-in for the one-key login SDK's report store: the device info and the requests waiting to be
 * uploaded, kept in memory.
 */
public final class ReportStore {
    public final Context context;
    public DeviceInfo deviceInfo;
    public final List<ReportRequest> requests = new ArrayList<>();

    public ReportStore(Context context) {
        this.context = context;
    }

    public int count() {
        return requests.size();
    }

    public void saveDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void saveRequest(ReportRequest request, boolean force) {
        requests.add(request);
    }
}
