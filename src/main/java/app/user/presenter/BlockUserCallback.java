/*
 * Positive-button action of BlockConfirmDialog. It asks the owning activity's UserPresenter to add
 * a block for the dialog's user, and does nothing when the activity has no presenter.
 */
package app.user.presenter;

import app.api.model.User;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BlockUserCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final BlockConfirmDialog confirmDialog;

    public BlockUserCallback(BlockConfirmDialog blockConfirmDialog) {
        super(1);
        this.confirmDialog = blockConfirmDialog;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
        BlockConfirmDialog blockConfirmDialog = this.confirmDialog;
        UserPresenter presenter = (UserPresenter) blockConfirmDialog.activity.presenter;
        if (presenter != null) {
            User user = blockConfirmDialog.user;
            Intrinsics.checkNotNullParameter(user, "user");
            presenter.addBlock(user);
        }
        return Unit.INSTANCE;
    }
}
