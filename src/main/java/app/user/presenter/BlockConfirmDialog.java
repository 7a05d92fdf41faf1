package app.user.presenter;

import app.api.model.User;
import com.landavex.yh.ui.common.user.UserActivity;

/**
 * Builds the confirmation dialog asking whether to block the given user, with cancel and block
 * buttons.
 */
public final class BlockConfirmDialog extends s.o.c.j implements s.o.b.l_2<d.a.a.e, s.j> {
    public final User $user;
    public final UserActivity this$0;

    public BlockConfirmDialog(UserActivity userActivity, User user) {
        super(1);
        this.this$0 = userActivity;
        this.$user = user;
    }

    @Override
    public Object e(Object obj) {
        d.a.a.e dialog = (d.a.a.e) obj;
        s.o.c.i.e(dialog, "$receiver");
        StringBuilder sb = new StringBuilder();
        sb.append("你确定要拉黑");
        // The user's nick is placed between the fixed prompt text pieces.
        sb.append(this.$user.getNick());
        sb.append("吗？");
        d.a.a.e.b(dialog, null, sb.toString(), null, 5);
        d.a.a.e.c(dialog, null, "取消", null, 5);
        // Only the block button carries a callback; cancel just closes the dialog.
        d.a.a.e.d(dialog, null, "拉黑", new BlockUserCallback(this), 1);
        return s.j.a;
    }
}
