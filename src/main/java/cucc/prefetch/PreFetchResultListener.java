/*
 * Handles the JSON result of a number prefetch. When resultCode is 0 and the nested resultData
 * holds a mobile and an accessCode that both pass ResultUtils.isValid, it caches both in
 * preferences with an expiry time and reports success code 1022. Every other outcome reports 1023
 * with the raw data, and an exception thrown while parsing reports 1014. Elapsed time is always
 * SystemClock.uptimeMillis() minus startTime.
 */
package cucc.prefetch;

import android.os.SystemClock;

import com.unicom.xiaowo.account.shield.ResultListener;

import com.helper.text.ResultUtils;
import app.util.AppConstants;
import app.util.PrefsHelper;
import com.support.log.format.LogUtils;
import org.json.JSONObject;

/**
 * 预取号结果监听
 * @see ResultListener#onResult
 */
public class PreFetchResultListener implements ResultListener {

    /**
     * Must be an uptimeMillis reading, or the elapsed times sent in every report are meaningless.
     */
    public final long startTime;
    public final PreFetchCallback callback;
    public final String requestId;

    /**
     * timeoutMs, cacheDeadline and requestType are passed unchanged into every report.
     */
    public final long timeoutMs;
    public final long cacheDeadline;
    public final int requestType;

    public PreFetchResultListener(PreFetchCallback callback, String requestId, int requestType, long startTime, long timeoutMs, long cacheDeadline) {
        this.callback = callback;
        this.requestId = requestId;
        this.requestType = requestType;
        this.startTime = startTime;
        this.timeoutMs = timeoutMs;
        this.cacheDeadline = cacheDeadline;
    }

    /**
     * 预取号结果回调
     * @param data 结果 JSON 内容
     */
    @Override
    public void onResult(String data) {
        try {
            JSONObject resultObj = new JSONObject(data);
            // optInt returns 0 when resultCode is missing, so a payload without it still takes the
            // success branch.
            int resultCode = resultObj.optInt("resultCode");
            String resultData = resultObj.optString("resultData");
            String resultMsg = resultObj.optString("resultMsg");

            // 预取号结果判断
            if (resultCode == 0) {
                if (ResultUtils.isValid(resultData)) {
                    JSONObject dataObj = new JSONObject(resultData);
                    String mobile = dataObj.optString("mobile");
                    String accessCode = dataObj.optString("accessCode");
                    if (ResultUtils.isValid(mobile) && ResultUtils.isValid(accessCode)) {
                        // 缓存有效期（秒），默认 30 分钟
                        long preFlag = PrefsHelper.getLong(callback.context, "cuccPreFlag", 60 * 30);
                        // The expiry is a wall-clock time, unlike the uptime-based elapsed values.
                        // With the default 1800 seconds, it is now plus 1,800,000 ms.
                        PrefsHelper.putLong(callback.context, "timeend", (preFlag * 1000) + System.currentTimeMillis());
                        PrefsHelper.putString(callback.context, "cucc_fakeMobile", mobile);
                        PrefsHelper.putString(callback.context, "cucc_accessCode", accessCode);
                        callback.reportSuccess(1022,
                                requestId,
                                ResultUtils.buildResult(1022, resultMsg, "预取号成功"),
                                "",
                                requestId,
                                requestType,
                                SystemClock.uptimeMillis() - startTime,
                                timeoutMs,
                                cacheDeadline,
                                false,
                                resultMsg);
                        return;
                    }
                    // resultCode was 0 and resultData parsed, but mobile or accessCode failed the
                    // check.
                    callback.reportFailure(1023, requestId, ResultUtils.buildResult(resultCode, resultMsg, data), requestType, resultCode + "", resultMsg, SystemClock.uptimeMillis() - startTime, timeoutMs, cacheDeadline, false);
                    return;
                }
                // resultCode was 0, but resultData failed the check, so nothing is parsed or
                // cached.
                callback.reportFailure(1023, requestId, ResultUtils.buildResult(resultCode, resultMsg, data), requestType, resultCode + "", resultMsg, SystemClock.uptimeMillis() - startTime, timeoutMs, cacheDeadline, false);
                return;
            }
            // Any nonzero resultCode is forwarded both as text and inside the built result.
            callback.reportFailure(1023, requestId, ResultUtils.buildResult(resultCode, resultMsg, data), requestType, resultCode + "", resultMsg, SystemClock.uptimeMillis() - startTime, timeoutMs, cacheDeadline, false);
        } catch (Exception exception) {
            exception.printStackTrace();
            exception.toString();
            int errorCode = AppConstants.errorCode;
            PreFetchCallback preFetchCallback = callback;
            String str = requestId;
            // This is reached when data or resultData is not valid JSON. The failure is reported
            // as 1014, tagged with the exception's simple class name.
            preFetchCallback.reportFailure(1014, str, LogUtils.buildErrorMessage(exception, LogUtils.startMessage("mOperatePreCUCC--Exception_e="), 1014, exception.getClass().getSimpleName()), requestType, "1014", exception.getClass().getSimpleName(), SystemClock.uptimeMillis() - startTime, timeoutMs, cacheDeadline, false);
        }
    }

}
