package cucc.prefetch;

import android.content.Context;

import com.cmic.sso.sdk.auth.AuthnHelper;

import sdk.onekey.login.core.LoginCore;

/**
 * Stand-in for the one-key login SDK's prefetch helper: keeps the SDK context and hands each
 * reported result to the listener of its step (see LoginCore).
 */
public final class PreFetchCallback {
    private static final PreFetchCallback instance = new PreFetchCallback();

    public Context context;
    public AuthnHelper authnHelper;
    public int retryCount;

    public static PreFetchCallback getInstance() {
        return instance;
    }

    public void reportSuccess(int code, String operator, String result, String token, String requestId,
                              int step, long costTime, long startTime, long time, boolean last,
                              String message) {
        LoginCore.getInstance().deliver(step, code, result);
    }

    public void reportFailure(int code, String operator, String result, int step, String codeText,
                              String message, long costTime, long startTime, long time, boolean last) {
        LoginCore.getInstance().deliver(step, code, result);
    }

    public void reportFailure(int code, String operator, String result, int step, String codeText,
                              String message, long costTime, long startTime, long time) {
        reportFailure(code, operator, result, step, codeText, message, costTime, startTime, time, false);
    }
}
