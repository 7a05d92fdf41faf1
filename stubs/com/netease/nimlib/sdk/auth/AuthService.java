// Stand-in for NetEase NIM's com.netease.nimlib.sdk.auth.AuthService: log-in and log-out of the
// in-process IM (msg/model/LocalIm.java). A log-in with an account and a token succeeds (there is no
// IM server to check the token), one with an empty account or token fails with code 302.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.msg.model.LocalIm;

public final class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        return LocalIm.login(info);
    }

    public void logout() {
        LocalIm.logout();
    }
}
