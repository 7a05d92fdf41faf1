// Stand-in for NetEase NIM's com.netease.nimlib.sdk.NIMClient: starts the in-process IM (see
// msg/model/LocalIm.java) and hands out its services.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserve;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.LocalIm;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        services.put(AuthService.class, new AuthService());
        services.put(AuthServiceObserve.class, new AuthServiceObserve());
        services.put(MsgService.class, new MsgService());
        services.put(MsgServiceObserve.class, new MsgServiceObserve());
        services.put(UserService.class, new UserService());
    }

    private NIMClient() {
    }

    /** The IM starts empty here: no account, no messages, no observers (one init per process). */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        // Ignores info: NIM's init logs in with a non-null info, but this stub never does.
        LocalIm.reset();
    }

    public static <T> T getService(Class<T> clazz) {
        return clazz.cast(services.get(clazz));
    }
}
