/*
 * Acts on the user's answer to the privacy dialog. Agreeing stores agree=true in SessionStore.
 * Refusing calls finishAffinity, which closes the entry activity and the activities below it in
 * the same task.
 */
package app.entry.presenter;

import app.core.SessionStore;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PrivacyAgreeAction extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final PrivacyDialogBuilder builder;

    @Override
    public Unit invoke(Boolean isAgree) {
        if (isAgree) {
            SessionStore.storage.put("agree", true);
        } else {
            builder.activity.finishAffinity();
        }
        return Unit.INSTANCE;
    }

    public PrivacyAgreeAction(PrivacyDialogBuilder builder, MaterialDialog dialog) {
        super(1);
        this.builder = builder;
    }
}
