package app.user.presenter;

import app.api.model.FeedExtra;
import com.landavex.yh.ui.common.user.UserActivity;

/**
 * Shows a list dialog offering report or cancel for the user behind a feed item.
 */
public final class ReportMenu extends s.o.c.j implements s.o.b.l_2<d.a.a.e, s.j> {
    public final FeedExtra $target;
    public final UserActivity this$0;

    public ReportMenu(UserActivity userActivity, FeedExtra feedExtra) {
        super(1);
        this.this$0 = userActivity;
        this.$target = feedExtra;
    }

    @Override
    public Object e(Object obj) {
        d.a.a.e dialog = (d.a.a.e) obj;
        s.o.c.i.e(dialog, "$receiver");
        // Item order here fixes the indices checked in the option callback.
        d.a.a.f.M(dialog, null, s.k.e.m(new String[]{"举报", "取消"}), null, false, new ReportOptionCallback(this), 13);
        return s.j.a;
    }
}
