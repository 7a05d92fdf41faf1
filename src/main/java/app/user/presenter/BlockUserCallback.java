package app.user.presenter;

import app.api.model.User;
import app.auth.CommonUtils;

/**
 * Runs when the block confirmation's confirm button is pressed.
 */
public final class BlockUserCallback extends s.o.c.j implements s.o.b.l_2<d.a.a.e, s.j> {
    public final BlockConfirmDialog this$0;

    public BlockUserCallback(BlockConfirmDialog blockConfirmDialog) {
        super(1);
        this.this$0 = blockConfirmDialog;
    }

    @Override
    public Object e(Object obj) {
        s.o.c.i.e((d.a.a.e) obj, "it");
        BlockConfirmDialog blockConfirmDialog = this.this$0;
        UserPresenter presenter = (UserPresenter) blockConfirmDialog.this$0.presenter;
        // A null presenter means the activity has no presenter, so the block request is skipped
        // silently.
        if (presenter != null) {
            User user = blockConfirmDialog.$user;
            s.o.c.i.e(user, "user");
            CommonUtils.launch(null, new AddBlockCoroutine(presenter, user, null), 1);
        }
        return s.j.a;
    }
}
