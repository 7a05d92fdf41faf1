/*
 * Finishes a user-info fetch for recent conversations. users starts with the infos already known
 * and contacts holds the conversations. On success the fetched infos are appended and
 * ContactPresenter.pairContacts builds the rows. On failure the conversations are still paired
 * with the known infos, and the error goes to the view.
 */
package app.contact;

import com.netease.nimlib.sdk.RequestCallback;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContactLoadCallback implements RequestCallback {
    public final ContactPresenter presenter;
    public final List users;
    public final List contacts;

    public ContactLoadCallback(ContactPresenter contactPresenter, List users, List contacts) {
        this.presenter = contactPresenter;
        this.users = users;
        this.contacts = contacts;
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        Intrinsics.checkNotNullParameter(list, "param");
        // Fetched infos are added after the known ones. pairContacts takes the first match, so a
        // known entry wins over a fetched duplicate for the same account.
        this.users.addAll(list);
        this.presenter.pairContacts(this.contacts, this.users);
    }

    // On a failed fetch the contacts are paired with the infos already known, and the view is told.
    @Override
    public void onException(Throwable th) {
        this.presenter.pairContacts(this.contacts, this.users);
        ContactView view = this.presenter.getView();
        if (view != null) view.onError(th);
    }

    @Override
    public void onFailed(int code) {
        // Wraps the failure code in a Throwable whose message says user info could not be fetched,
        // with the code in brackets, and then follows the exception path.
        onException(new Throwable("用户信息获取失败[" + code + "]"));
    }
}
