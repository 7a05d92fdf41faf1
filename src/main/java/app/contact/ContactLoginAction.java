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

/**
 * Opens the user behind the configured service account when the service contact header is tapped.
 */
public final class ContactLoginAction extends Lambda<Unit> implements Function0<Unit> {
    public final ContactView this$0;
    public final ContactFragment $this_run;

    public ContactLoginAction(ContactView serviceContactView, ContactFragment contactFragment) {
        super(0);
        this.this$0 = serviceContactView;
        this.$this_run = contactFragment;
    }

    @Override
    public Unit invoke() {
        ContactPresenter contactPresenter = (ContactPresenter) this.$this_run.presenter;
        if (contactPresenter != null) {
            Context context = this.this$0.getContext();
            AppConfig conf = SessionStore.INSTANCE.getConf();
            // Throws if the app config has not been loaded.
            Intrinsics.checkNotNull(conf);
            String nimService = conf.getNimService();
            Intrinsics.checkNotNullParameter(nimService, "accid");
            CommonUtils.launch(null, new GetUserCoroutine(contactPresenter, nimService, context), 1);
        }
        return Unit.INSTANCE;
    }
}
