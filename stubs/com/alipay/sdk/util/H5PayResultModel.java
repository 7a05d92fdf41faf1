// Stand-in for Alipay's com.alipay.sdk.util.H5PayResultModel (the app's d.e.b.j.a): the outcome of an
// H5 payment, "9000" meaning paid. See com/alipay/sdk/app/PayTask.java.
package com.alipay.sdk.util;

public final class H5PayResultModel {
    private final String resultCode;

    public H5PayResultModel(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
