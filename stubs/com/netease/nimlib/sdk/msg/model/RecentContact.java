// Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.model.RecentContact: one conversation in the
// in-process IM's recent list (LocalIm), with its last message and unread count. Callers get copies.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public final class RecentContact {
    final String contactId;
    /**
     * Kept with no getter, unlike NIM's RecentContact, which has getSessionType.
     */
    final SessionTypeEnum sessionType;
    String content;
    MsgTypeEnum msgType;
    long time;
    int unreadCount;

    RecentContact(String contactId, SessionTypeEnum sessionType) {
        this.contactId = contactId;
        this.sessionType = sessionType;
    }

    RecentContact copy() {
        RecentContact copy = new RecentContact(contactId, sessionType);
        copy.content = content;
        copy.msgType = msgType;
        copy.time = time;
        copy.unreadCount = unreadCount;
        return copy;
    }

    public String getContactId() {
        return contactId;
    }

    public String getContent() {
        return content;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}
