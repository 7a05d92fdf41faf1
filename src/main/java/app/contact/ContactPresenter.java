/*
 * Joins recent conversations with user infos into the pairs the contact list shows, and hands them
 * to the view.
 */
package app.contact;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ContactPresenter extends BasePresenter<ContactView> {
    /**
     * For each contact, in order, it finds the first info whose account equals the contact id, and
     * drops contacts with no match. Example: contacts a, b, c with infos for c and a give (a,
     * infoA), (c, infoC). The search is linear for every contact. Nothing is shown if no view is
     * attached.
     */
    public final void pairContacts(List<? extends RecentContact> contacts, List<? extends NimUserInfo> infos) {
        Object match;
        ArrayList arrayList = new ArrayList();
        Iterator<? extends RecentContact> contactIterator = contacts.iterator();
        while (contactIterator.hasNext()) {
            RecentContact recentContact = contactIterator.next();
            Iterator<? extends NimUserInfo> infoIterator = infos.iterator();
            while (true) {
                if (!infoIterator.hasNext()) {
                    match = null;
                    break;
                }
                match = infoIterator.next();
                if (Intrinsics.areEqual(((NimUserInfo) match).getAccount(), recentContact.getContactId())) {
                    break;
                }
            }
            NimUserInfo nimUserInfo = (NimUserInfo) match;
            if (nimUserInfo != null) {
                arrayList.add(new Pair(recentContact, nimUserInfo));
            }
        }
        ContactView contactView = getView();
        if (contactView != null) {
            contactView.showRecentContacts(arrayList);
        }
    }
}
