/*
 * Fills a MaterialDialog asking whether to block the given user, with the user's nick inside the
 * question. It adds a cancel button and a block button. The block button runs BlockUserCallback,
 * which adds the block through the activity's presenter.
 */
package app.user.presenter;

import app.api.model.User;
import com.landavex.yh.ui.common.user.UserActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BlockConfirmDialog extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final User user;
    public final UserActivity activity;

    public BlockConfirmDialog(UserActivity userActivity, User user) {
        super(1);
        this.activity = userActivity;
        this.user = user;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$receiver");
        StringBuilder sb = new StringBuilder();
        sb.append("你确定要拉黑");
        sb.append(this.user.getNick());
        sb.append("吗？");
        dialog.message(null, sb.toString(), null);
        dialog.negativeButton(null, "取消", null);
        dialog.positiveButton(null, "拉黑", new BlockUserCallback(this));
        return Unit.INSTANCE;
    }
}
