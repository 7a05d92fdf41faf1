// Stand-in for NetEase NIM's com.netease.nimlib.sdk.uinfo.UserService: user infos of the in-process IM
// (msg/model/LocalIm.java): getUserInfo reads the ones fetched before, fetchUserInfo fetches.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.LocalIm;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public final class UserService {
    public NimUserInfo getUserInfo(String account) {
        return LocalIm.getUserInfo(account);
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return LocalIm.fetchUserInfo(accounts);
    }
}
