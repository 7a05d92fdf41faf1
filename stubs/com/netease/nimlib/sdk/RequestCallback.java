// Stand-in for NetEase NIM's com.netease.nimlib.sdk.RequestCallback: the outcome of a stand-in request.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
