/*
 * Runs when the service-contact header is tapped. It reads the service account id from the
 * session's AppConfig and starts a GetUserCoroutine for it on the fragment's presenter, using the
 * header's context. Nothing happens when no presenter is attached.
 */
package app.contact;

import android.content.Context;

import app.api.model.AppConfig;
import app.auth.CommonUtils;
import app.core.SessionStore;
import app.member.widget.ContactView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ContactLoginAction extends Lambda<Unit> implements Function0<Unit> {
    public final ContactView serviceContactView;
    public final ContactFragment fragment;

    public ContactLoginAction(ContactView serviceContactView, ContactFragment contactFragment) {
        super(0);
        this.serviceContactView = serviceContactView;
        this.fragment = contactFragment;
    }

    @Override
    public Unit invoke() {
        ContactPresenter contactPresenter = (ContactPresenter) this.fragment.presenter;
        if (contactPresenter != null) {
            Context context = this.serviceContactView.getContext();
            AppConfig conf = SessionStore.INSTANCE.getConf();
            // Throws if the session holds no config yet, so the header tap depends on the config
            // being loaded first.
            Intrinsics.checkNotNull(conf);
            String nimService = conf.getNimService();
            Intrinsics.checkNotNullParameter(nimService, "accid");
            CommonUtils.launch(null, new GetUserCoroutine(contactPresenter, nimService, context), 1);
        }
        return Unit.INSTANCE;
    }
}
