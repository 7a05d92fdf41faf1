// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.constant.SessionTypeEnum: one-to-one chats only.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
