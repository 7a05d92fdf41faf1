package app.contact;

import android.content.Context;

import app.api.model.AppConfig;
import app.auth.CommonUtils;
import app.core.SessionStore;
import app.widget.ServiceContactView;

import s.o.c.i;
import s.o.c.j;

/**
 * Opens the user behind the configured service account when the service contact header is tapped.
 */
public final class ContactLoginAction extends j implements s.o.b.a<s.j> {
    public final ServiceContactView this$0;
    public final ContactFragment $this_run;

    public ContactLoginAction(ServiceContactView serviceContactView, ContactFragment contactFragment) {
        super(0);
        this.this$0 = serviceContactView;
        this.$this_run = contactFragment;
    }

    @Override
    public Object a() {
        ContactPresenter contactPresenter = (ContactPresenter) this.$this_run.presenter;
        if (contactPresenter != null) {
            Context context = this.this$0.getContext();
            AppConfig conf = SessionStore.INSTANCE.getConf();
            // Throws if the app config has not been loaded.
            i.c(conf);
            String nimService = conf.getNimService();
            i.e(nimService, "accid");
            CommonUtils.launch(null, new GetUserCoroutine(contactPresenter, nimService, context, null), 1);
        }
        return s.j.a;
    }
}
