// Stand-in for NetEase NIM's com.netease.nimlib.sdk.auth.AuthServiceObserve: online-status observers
// of the in-process IM (msg/model/LocalIm.java).
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.LocalIm;

public final class AuthServiceObserve {
    public void observeOnlineStatus(Observer<? super StatusCode> observer, boolean register) {
        LocalIm.observe(LocalIm.statusObservers, observer, register);
    }
}
