// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.model.IMMessage: one message of the in-process IM
// (LocalIm). MessageBuilder makes it; sending or receiving fills in sender, direction and time.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class IMMessage {
    final String sessionId;
    final SessionTypeEnum sessionType;
    final MsgTypeEnum msgType;
    final String content;
    final MsgAttachment attachment;
    String fromAccount;
    MsgDirectionEnum direct = MsgDirectionEnum.Out;
    long time;
    /** Order of arrival in LocalIm; a message never stored (a query anchor) comes after all. */
    long seq = Long.MAX_VALUE;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                     MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public String getAttachStr() {
        return attachment == null ? null : attachment.toJson(false);
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public long getTime() {
        return time;
    }
}
