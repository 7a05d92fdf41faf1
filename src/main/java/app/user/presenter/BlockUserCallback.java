package app.user.presenter;

import app.api.model.User;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs when the block confirmation's confirm button is pressed.
 */
public final class BlockUserCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final BlockConfirmDialog this$0;

    public BlockUserCallback(BlockConfirmDialog blockConfirmDialog) {
        super(1);
        this.this$0 = blockConfirmDialog;
    }

    @Override
    public Unit invoke(MaterialDialog obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        BlockConfirmDialog blockConfirmDialog = this.this$0;
        UserPresenter presenter = (UserPresenter) blockConfirmDialog.this$0.presenter;
        // A null presenter means the activity has no presenter, so the block request is skipped
        // silently.
        if (presenter != null) {
            User user = blockConfirmDialog.$user;
            Intrinsics.checkNotNullParameter(user, "user");
            presenter.addBlock(user);
        }
        return Unit.INSTANCE;
    }
}
