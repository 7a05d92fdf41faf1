package app.entry.presenter;

import app.core.SessionStore;

import s.o.b.l_2;
import s.o.c.j;

/**
 * Records consent when the user agrees; on refusal it closes the whole task with finishAffinity.
 */
public final class PrivacyAgreeAction extends j implements l_2<Boolean, s.j> {
    public final PrivacyDialogBuilder builder;

    @Override
    public s.j e(Boolean isAgree) {
        if (isAgree) {
            SessionStore instance = SessionStore.INSTANCE;
            SessionStore.storage.put("agree", true);
        } else {
            builder.activity.finishAffinity();
        }
        return s.j.a;
    }

    /**
     * The dialog argument is accepted but not stored.
     */
    public PrivacyAgreeAction(PrivacyDialogBuilder builder, d.a.a.e dialog) {
        super(1);
        this.builder = builder;
    }
}
