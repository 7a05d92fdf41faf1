/*
 * Stand-in for NetEase NIM's com.netease.nimlib.sdk.msg.MsgService, over the in-process IM
 * (model/LocalIm.java): send, history, recent contacts and unread counts of the logged-in account.
 *
 * For runs and tests, one call that the SDK does not have plays the other side:
 *     public static IMMessage MsgService.deliver(String fromAccount, String text)
 * It brings a text message from fromAccount to the logged-in account (IllegalStateException when no
 * account is logged in): stored in the history, its recent contact updated with one more unread,
 * then the receive-message and recent-contact observers are told on the main thread.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalIm;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public final class MsgService {
    public static IMMessage deliver(String fromAccount, String text) {
        return LocalIm.deliver(fromAccount, text);
    }

    /** Stores the message as sent by the logged-in account and updates its recent contact. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        return LocalIm.send(message);
    }

    public List<IMMessage> queryMessageListExBlock(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        return LocalIm.queryOlder(anchor, limit, asc);
    }

    public List<RecentContact> queryRecentContactsBlock() {
        return LocalIm.recentContacts();
    }

    public RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType, long tag, long time, boolean saveToDB) {
        // tag and saveToDB are ignored, so the contact is always kept, whereas NIM keeps it only
        // when saveToDB is true.
        return LocalIm.createEmptyRecentContact(contactId, sessionType, time);
    }

    public void deleteRecentContact(RecentContact recent) {
        LocalIm.deleteRecentContact(recent.getContactId());
    }

    /** There is no server copy apart from the local one, so this deletes the same recent contact. */
    public InvocationFuture<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum sessionType) {
        LocalIm.deleteRecentContact(contactId);
        return LocalIm.done();
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        LocalIm.clearUnreadCount(account);
    }

    public int getTotalUnreadCount() {
        return LocalIm.totalUnreadCount();
    }
}
