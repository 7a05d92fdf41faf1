/*
 * Stand-in for Alipay's com.alipay.sdk.app.PayTask (billing). No payment can be made here: every
 * payment this stand-in takes over ends unpaid, result code "4000" (never "9000"), except that a
 * test's own call to PayTask.setNextResultPaid() makes the next one answer "9000". Nothing in the
 * app calls that setter.
 * payInterceptorWithUrl takes over the pages of Alipay's web cashier (a host under alipay.com) and
 * answers on the main thread; it leaves every other URL to the caller (returns false).
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

public final class PayTask {
    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payment taken over answers "9000" (paid). */
    public static synchronized void setNextResultPaid() {
        nextPaid = true;
    }

    private static synchronized String takeResultCode() {
        String code = nextPaid ? "9000" : "4000";
        nextPaid = false;
        return code;
    }

    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, H5PayCallback callback) {
        String host = Uri.parse(url).getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        H5PayResultModel result = new H5PayResultModel(takeResultCode());
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(result));
        return true;
    }
}
