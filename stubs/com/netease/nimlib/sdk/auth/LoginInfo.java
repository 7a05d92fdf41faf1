// Stand-in for NetEase NIM's com.netease.nimlib.sdk.auth.LoginInfo: the account and token an IM log-in uses.
package com.netease.nimlib.sdk.auth;

public final class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token, String appKey) {
        // appKey is dropped here, while NIM's LoginInfo keeps it.
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
