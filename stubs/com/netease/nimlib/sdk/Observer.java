// Stand-in for NetEase NIM's com.netease.nimlib.sdk.Observer: the callback the stand-in's observe* calls take.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
