/*
 * View contract for the contact list: one call fills the service-contact header, the other
 * supplies the paired recent-conversation rows.
 */
package app.contact;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.mvp.MvpView;

import java.util.List;

import kotlin.Pair;

public interface ContactView extends MvpView {
    void showContact(RecentContact recentContact);

    void showRecentContacts(List<Pair<RecentContact, NimUserInfo>> list);
}
