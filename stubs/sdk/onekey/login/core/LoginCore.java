package sdk.onekey.login.core;

import android.content.Context;

import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.cmic.sso.sdk.auth.AuthnHelper;
import com.helper.text.ResultUtils;

import java.util.concurrent.ExecutorService;

import sdk.onekey.login.listener.InitListener;
import sdk.onekey.login.listener.PrefetchListener;

/**
 * Stand-in for the one-key login SDK's core manager, with the field names the code sets. It keeps
 * the context, app id, listeners and page settings. There is no operator service behind it: every
 * step it runs (1 init, 2 prefetch, 3 open the auth page) ends in code 1023 for the listener of that
 * step, so no login token ever comes out.
 */
public final class LoginCore {
    private static final LoginCore instance = new LoginCore();

    public Context context;
    public String appId;
    public AuthnHelper authnHelper;
    public ExecutorService g;
    /** listener of step 1 (init) */
    public InitListener a_4;
    /** listener of step 2 (prefetch) */
    public PrefetchListener prefetchListener;
    /** listener of step 3 (open the auth page) */
    public OpenLoginAuthListener e;
    /** listener of the login on the auth page */
    public OneKeyLoginListener d_4;
    /** close the auth page after a login */
    public boolean k;
    /** auth page settings: portrait, landscape, other */
    public ShanYanUIConfig h_3, i, j;

    public static LoginCore getInstance() {
        return instance;
    }

    public void d(Context context, String appId) {
        this.appId = appId;
    }

    public void postStep(int step, String phone, long uptime, long time) {
        fail(step);
    }

    /**
     * Reports a failed step to its listener.
     */
    public void b(int code, String operator, int step, String status, String state, String result,
                  String requestId, long costTime, long startTime, String codeText, String message,
                  boolean flag, boolean last) {
        deliver(step, code, result);
    }

    public void fail(int step) {
        deliver(step, 1023, ResultUtils.buildResult(1023, "一键登录服务不可用", "无运营商服务"));
    }

    public void deliver(int step, int code, String result) {
        if (step == 1 && a_4 != null) {
            a_4.onResult(code, result);
        } else if (step == 2 && prefetchListener != null) {
            prefetchListener.onResult(code, result);
        } else if (step == 3 && e != null) {
            e.getOpenLoginAuthStatus(code, result);
        }
    }
}
