package app.contact;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import app.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds the contact and user-info pairs shown in the recent list.
 */
public final class ContactPresenter extends BasePresenter<ContactView> {
    /**
     * Keeps the contact order; contacts with no matching account are dropped, and duplicate
     * accounts match the first info. The cost is contacts times infos.
     */
    public final void pairContacts(List<? extends RecentContact> list, List<? extends NimUserInfo> list2) {
        Object obj;
        ArrayList arrayList = new ArrayList();
        Iterator<? extends RecentContact> it = list.iterator();
        while (it.hasNext()) {
            RecentContact recentContact = it.next();
            Iterator<? extends NimUserInfo> it2 = list2.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it2.next();
                if (Intrinsics.areEqual(((NimUserInfo) obj).getAccount(), recentContact.getContactId())) {
                    break;
                }
            }
            NimUserInfo nimUserInfo = (NimUserInfo) obj;
            if (nimUserInfo != null) {
                arrayList.add(new Pair(recentContact, nimUserInfo));
            }
        }
        // If the view is detached, the pairs are discarded.
        ContactView contactView = (ContactView) getView();
        if (contactView != null) {
            contactView.showRecentContacts(arrayList);
        }
    }
}
