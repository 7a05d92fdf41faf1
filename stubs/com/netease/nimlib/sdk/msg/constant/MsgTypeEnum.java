// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.constant.MsgTypeEnum: the kinds the chat sends.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio
}
