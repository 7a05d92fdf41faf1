package app.user.presenter;

import app.api.model.User;
import app.auth.CommonUtils;
import com.landavex.yh.ui.common.user.UserActivity;

import java.util.Objects;

import s.o.b.q_2;

/**
 * Handles a choice from the report/block menu.
 */
public final class BlockOptionCallback extends s.o.c.j implements q_2<d.a.a.e, Integer, CharSequence, s.j> {
    public final BlockMenu this$0;

    public BlockOptionCallback(BlockMenu blockMenu) {
        super(3);
        this.this$0 = blockMenu;
    }

    @Override
    public Object d(Object obj, Object index, Object text) {
        d.a.a.e dialog = (d.a.a.e) obj;
        int position = ((Number) index).intValue();
        CharSequence charSequence = (CharSequence) text;
        s.o.c.i.e(dialog, "<anonymous parameter 0>");
        s.o.c.i.e(charSequence, "<anonymous parameter 2>");
        // Index 0 opens the report screen, index 1 asks for block confirmation; any other index is
        // ignored.
        if (position != 0) {
            if (position == 1) {
                BlockMenu blockMenu = this.this$0;
                UserActivity userActivity = blockMenu.this$0;
                User user = blockMenu.$user;
                int initialPosition = UserActivity.INITIAL_POSITION;
                Objects.requireNonNull(userActivity);
                // Blocking is not immediate: the user must confirm in a second dialog.
                CommonUtils.showDialog(userActivity, new BlockConfirmDialog(userActivity, user));
            }
        } else {
            BlockMenu blockMenu = this.this$0;
            UserActivity.startReport(blockMenu.this$0, blockMenu.$user);
        }
        return s.j.a;
    }
}
