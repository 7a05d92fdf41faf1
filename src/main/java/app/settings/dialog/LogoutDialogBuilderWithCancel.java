/*
 * Fills a MaterialDialog that asks the user to confirm logging out. Cancel has no extra action,
 * and the log-out button runs KickEventPoster.
 */
package app.settings.dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landavex.yh.ui.mine.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LogoutDialogBuilderWithCancel extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    @Override
    public Unit invoke(MaterialDialog receiver) {
        receiver.message(null, "你确定要退出登录吗？", null);
        receiver.negativeButton(null, "取消", null);
        // Passing this lets the poster finish the same activity that opened the dialog.
        receiver.positiveButton(null, "退出", new KickEventPoster(this));
        return Unit.INSTANCE;
    }
    public final SettingsActivity activity;

    public LogoutDialogBuilderWithCancel(SettingsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
