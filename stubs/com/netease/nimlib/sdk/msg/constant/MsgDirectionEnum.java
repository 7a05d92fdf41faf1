// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum: sent or received.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
