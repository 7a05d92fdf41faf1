// Stand-in for NetEase NIM's com.netease.nimlib.sdk.StatusCode: the online states the stand-in reports
// (LOGINED on log-in, UNLOGIN on log-out) and the kick-out states the app watches for.
package com.netease.nimlib.sdk;

public enum StatusCode {
    /**
     * NIM's StatusCode has more states, such as NET_BROKEN.
     */
    UNLOGIN, LOGINED, KICKOUT, KICK_BY_OTHER_CLIENT
}
