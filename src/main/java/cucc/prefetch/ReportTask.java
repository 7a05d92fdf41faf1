/*
 * Handles one report event on a worker thread. It creates the manager's store on first use, clears
 * the saved uuid for certain process and status combinations, and collects device identifiers into
 * a DeviceInfo. It then derives deviceId and the request signature by digest. The "reportFlag"
 * preference decides whether the event is dropped, sent at once, or stored and uploaded when a
 * trigger or the time window fires. All shared state, including context, reportStore, reportCount,
 * batchCount and reportPending, lives on the ReportManager.
 */
package cucc.prefetch;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import common.ResultUtils;
import cucc.db.ReportStore;
import app.util.DeviceUtils;
import app.util.NetworkUtils;
import app.util.PrefsHelper;

public class ReportTask implements Runnable {
    public final ReportManager manager;
    public final ReportRequest request;
    public final boolean forceReport;

    public ReportTask(ReportManager manager, ReportRequest reportRequest, boolean b) {
        this.manager = manager;
        this.request = reportRequest;
        this.forceReport = b;
    }

    @Override
    public void run() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {

            // The store is built lazily so the save and count calls further down always have a
            // target.
            if (this.manager.reportStore == null) {
                this.manager.reportStore = new ReportStore(this.manager.context);
            }
            //清空uuid
            if (("4".equals(this.request.processType) && "4".equals(this.request.operateType)) ||
                    ("4".equals(this.request.processType) && "0".equals(this.request.status)) ||
                    ("3".equals(this.request.processType) && "0".equals(this.request.status) && !"1031".equals(this.request.code))) {
                // Each test puts the string literal on the left of equals, so a null field on the
                // request just fails that test instead of throwing.
                PrefsHelper.putString(this.manager.context, "uuid", "");
            }

            String str = "";
            //设备硬件信息采集
            DeviceInfo deviceInfo = new DeviceInfo();

            //IMEI
            Context applicationContext = this.manager.context;
            int logLevel = DeviceUtils.logLevel;
            String imei = "";
            try {
                TelephonyManager telephonyManager = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);

                // Below API 26 the IMEI comes from the DeviceUtils helper. From API 26 it is read
                // directly only when READ_PHONE_STATE is granted; otherwise it stays empty.
                if (telephonyManager == null) {
                    imei = "";
                } else if (sdkInt < 26) {
                    imei = DeviceUtils.getImei(applicationContext, DeviceUtils.getSlotIndex(applicationContext));
                }

                else if (DeviceUtils.hasPermission(applicationContext, "android.permission.READ_PHONE_STATE")) {
                    imei = telephonyManager.getImei(DeviceUtils.getSlotIndex(applicationContext));
                }

                else {
                    imei = "";
                }
                if (!ResultUtils.isEmpty(imei)) {
                    str = imei;
                }
            } catch (
                    Exception exception) {
                exception.printStackTrace();
                // On an exception, str takes whatever imei held before the failure, which may
                // still be "".
                str = imei;
            }
            deviceInfo.imei = str;

            //androidId
            deviceInfo.androidId = DeviceUtils.getAndroidId(this.manager.context);

            //oaid
            deviceInfo.oaid = DeviceUtils.getOaid(this.manager.context);

            //mac
            String mac = "02:00:00:00:00:00";
            // If the lookup throws, mac keeps its default value. Below API 24 the legacy lookup is
            // used instead.
            try {
                if (sdkInt < 24) {
                    mac = NetworkUtils.getMacAddressLegacy();
                } else if (sdkInt >= 24) {
                    mac = NetworkUtils.getMacAddress();
                }
            } catch (Exception e) {
            }
            deviceInfo.macAddress = mac;

            //platform
            deviceInfo.platform = "2";

            deviceInfo.model = Build.MODEL;
            deviceInfo.brand = Build.BRAND;


            //deviceId=imei+androidId+oaid+mac 的摘要
            deviceInfo.deviceId = ResultUtils.digest(deviceInfo.imei + deviceInfo.androidId + deviceInfo.oaid + deviceInfo.macAddress);

            // deviceId is a digest of imei, androidId, oaid and mac joined in that order; a null
            // field is joined as the text "null".
            this.request.deviceId = deviceInfo.deviceId;

            //key为用户设备ID
            PrefsHelper.putString(this.manager.context, "DID", deviceInfo.deviceId);

            //签名 signature=各字段拼接后的摘要
            this.request.signature = ResultUtils.digest(this.request.deviceId + this.request.result + this.request.token + this.request.costTime +
                    this.request.lastResult + this.request.processType + this.request.operateType + this.request.code
                    + this.request.message + this.request.detail + this.request.extra);


            // The default of 1 means no start time has been saved yet. The first event stores the
            // current time, and later events measure the report window from that stored time.
            long h = PrefsHelper.getLong(this.manager.context, "reportTimestart", 1L);
            if (h == 1) {
                PrefsHelper.putLong(this.manager.context, "reportTimestart", System.currentTimeMillis());
                h = System.currentTimeMillis();
            }
            // -1 stops reporting and 0 sends each event directly; any other value is the window
            // length in seconds. Example: with a start of 1,000,000 ms and the default 600, a
            // timed upload fires once the clock passes 1,600,000 ms.
            long h2 = PrefsHelper.getLong(this.manager.context, "reportFlag", 600L);
            if (h2 == -1) {           // 不允许进行数据上报
                return;
            } else if (h2 == 0) { // 立即上报

                ReportManager.reportDirectly(this.manager, deviceInfo, this.request);

            } else {
                this.manager.reportStore.saveDeviceInfo(deviceInfo);
                // The record is saved before the upload check so that the current event is counted
                // by count() and goes out in this batch.
                this.manager.reportStore.saveRequest(this.request, this.forceReport);
                if ((("4".equals(this.request.processType) && "4".equals(this.request.operateType)) ||
                        ("4".equals(this.request.processType) && "0".equals(this.request.status)) ||
                        "11".equals(this.request.operateType)) ||
                        (System.currentTimeMillis() > (h + (h2 * 1000)))) { //定时上报

                    this.manager.reportCount = PrefsHelper.getLong(this.manager.context, "reportCount", 100L);

                    if (this.manager.reportStore.count() > 0) {

                        // Example: 5 stored records with reportCount 100 give ceil(0.05) = 1
                        // batch.
                        this.manager.batchCount = (int) Math.ceil((float) this.manager.reportStore.count() / this.manager.reportCount);
                        ReportManager.uploadReports(this.manager);
                        this.manager.reportPending = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
