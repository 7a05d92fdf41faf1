// Stand-in for NetEase NIM's com.netease.nimlib.sdk.uinfo.model.NimUserInfo: a user info of the
// in-process IM (msg/model/LocalIm.java).
package com.netease.nimlib.sdk.uinfo.model;

/**
 * Only account, name, avatar; NIM's NimUserInfo also has signature, gender, email.
 */
public final class NimUserInfo implements UserInfo {
    private final String account;
    private final String name;
    private final String avatar;

    public NimUserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAvatar() {
        return avatar;
    }
}
