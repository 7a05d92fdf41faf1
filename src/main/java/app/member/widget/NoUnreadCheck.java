/*
 * Answers whether a recent contact has no unread messages: 0 unread gives true, 2 gives false. The
 * count is read on each call, not when the object is built.
 */
package app.member.widget;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoUnreadCheck extends Lambda<Boolean> implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        return contact.getUnreadCount() <= 0;
    }

    public final RecentContact contact;

    public NoUnreadCheck(RecentContact contact) {
        super(0);
        this.contact = contact;
    }
}
