// Stand-in for NetEase NIM's com.netease.nimlib.sdk.InvocationFuture: a stand-in request's pending outcome.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<? super T> callback);
}
