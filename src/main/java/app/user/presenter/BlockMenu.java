package app.user.presenter;

import app.api.model.User;
import com.landavex.yh.ui.common.user.UserActivity;

/**
 * Shows a list dialog offering to report or block the given user.
 */
public final class BlockMenu extends s.o.c.j implements s.o.b.l_2<d.a.a.e, s.j> {
    public final User $user;
    public final UserActivity this$0;

    public BlockMenu(UserActivity userActivity, User user) {
        super(1);
        this.this$0 = userActivity;
        this.$user = user;
    }

    @Override
    public Object e(Object obj) {
        d.a.a.e dialog = (d.a.a.e) obj;
        s.o.c.i.e(dialog, "$receiver");
        // Swapping these entries would swap the actions in the option callback.
        d.a.a.f.M(dialog, null, s.k.e.m(new String[]{"举报", "拉黑"}), null, false, new BlockOptionCallback(this), 13);
        return s.j.a;
    }
}
