// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.attachment.MsgAttachment: an attachment as the
// JSON that IMMessage.getAttachStr() returns.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
