package cucc.prefetch;

/**
 * Stand-in for the one-key login SDK's report record.
 */
public final class ReportRequest {
    public String processType;
    public String operateType;
    public String status;
    public String code;
    public String deviceId;
    public String signature;
    public String result;
    public String token;
    public String costTime;
    public String lastResult;
    public String message;
    public String detail;
    public String extra;
}
