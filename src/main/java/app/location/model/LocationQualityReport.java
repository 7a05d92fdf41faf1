/*
 * Holds request settings with defaults, and copies them field by field when cloned.
 */
package app.location.model;

import app.stats.ErrorReporter;

public class LocationQualityReport implements Cloneable {
    public boolean onceLocation = false;
    public int interval = 2;
    public int sensorMode = 0;
    public String locationDescription = "UNKNOWN";
    public long timestamp = 0;
    public boolean mockEnable = false;
    public LocationOption.LocationMode locationMode = LocationOption.LocationMode.Hight_Accuracy;


    /**
     * 功能描述: 返回一个新实例, 并复制当前对象的各字段
     *
     */
    @Override
    public LocationQualityReport clone() {
        LocationQualityReport report = new LocationQualityReport();
        try {
            // The copy is built with new, not from super.clone(); that call's result and any
            // failure are dropped.
            super.clone();
        } catch (Throwable t) {
            // 忽略, 结果不使用
        }
        try {
            // Assignment copies references, so the copy shares locationDescription and
            // locationMode with the source.
            report.interval = interval;
            report.sensorMode = sensorMode;
            report.onceLocation = onceLocation;
            report.timestamp = timestamp;
            report.locationDescription = locationDescription;
            report.locationMode = locationMode;
            report.mockEnable = mockEnable;
        } catch (Throwable t) {
            // If copying fails, the error is reported and the partly filled copy is still
            // returned.
            ErrorReporter.reportException(t, "AMapLocationQualityReport", "clone");
        }
        return report;
    }

}
