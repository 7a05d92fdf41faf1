// Stand-in for NetEase NIM's com.netease.nimlib.sdk.uinfo.model.UserInfo: an IM account's name and avatar.
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
