package cucc.prefetch;

/**
 * 设备硬件信息
 */
public class DeviceInfo {

    /**
     * 平台类型
     */
    public String platform = "2";

    /**
     * androidId
     */
    public String androidId;

    /**
     * IMEI
     */
    public String imei;

    /**
     * oaid
     */
    public String oaid;

    /**
     * 设备ID
     * 由 imei、androidId、oaid、mac 拼接后计算得出
     */
    public String deviceId;

    /**
     * MAC
     */
    public String macAddress;

    /**
     * 型号
     * Build.MODEL
     */
    public String model;

    /**
     * 品牌
     * Build.BRAND
     */
    public String brand;

}
