/*
 * Positive-button action of the logout dialog. It posts USER_KICK to the default EventBus and then
 * finishes the settings activity held by the dialog builder.
 */
package app.settings.dialog;

import app.core.UserEvent;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.EventBus;

public final class KickEventPoster extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    @Override
    public Unit invoke(MaterialDialog it) {
        EventBus.getDefault().post(UserEvent.USER_KICK);
        // The activity is reached through the builder, so the one that opened the dialog is the
        // one closed.
        builder.activity.finish();
        return Unit.INSTANCE;
    }

    public final LogoutDialogBuilderWithCancel builder;

    public KickEventPoster(LogoutDialogBuilderWithCancel builder) {
        super(1);
        this.builder = builder;
    }
}
