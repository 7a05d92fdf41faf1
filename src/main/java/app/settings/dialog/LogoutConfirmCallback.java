/*
 * Positive-button action of the account-deletion dialog. It launches DelUserCoroutine with the
 * settings presenter and activity taken from its builder.
 */
package app.settings.dialog;

import app.auth.CommonUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landavex.yh.ui.mine.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LogoutConfirmCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    @Override
    public Unit invoke(MaterialDialog it) {
        // A null presenter skips the launch, so the tap does nothing. A presenter of any other
        // type throws ClassCastException here.
        final SettingsPresenter presenter = (SettingsPresenter) builder.activity.presenter;
        if (presenter != null) {
            final SettingsActivity activity = builder.activity;
            CommonUtils.launch(null, new DelUserCoroutine(presenter, activity), 1);
        }
        return Unit.INSTANCE;
    }

    public final LogoutDialogBuilder builder;

    public LogoutConfirmCallback(LogoutDialogBuilder builder) {
        super(1);
        this.builder = builder;
    }
}
