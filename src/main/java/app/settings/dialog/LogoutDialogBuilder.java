/*
 * Fills a MaterialDialog that asks the user to confirm account deletion. The cancel button has no
 * extra action, and the confirm button runs LogoutConfirmCallback with this builder.
 */
package app.settings.dialog;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landavex.yh.ui.mine.settings.SettingsActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LogoutDialogBuilder extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    @Override
    public Unit invoke(MaterialDialog receiver) {
        // The message warns that the phone number can never be registered again and that all data
        // will be deleted. The null arguments mean literal text is used instead of a string
        // resource.
        receiver.message(null, "你确定要注销此账号吗？\n\n*注销后该手机号码无法再次注册\n*注销后所有资料将被删除\n\n请谨慎操作！", null);
        receiver.negativeButton(null, "取消", null);
        receiver.positiveButton(null, "注销", new LogoutConfirmCallback(this));
        return Unit.INSTANCE;
    }
    public final SettingsActivity activity;

    public LogoutDialogBuilder(SettingsActivity activity) {
        super(1);
        this.activity = activity;
    }
}
