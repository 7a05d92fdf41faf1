package app.ui.mine.member;

import app.auth.CommonUtils;
import com.landavex.yh.ui.mine.member.MemberActivity;

import s.o.c.j;

/**
 * Reloads the user when an upgrade completes, if the presenter exists.
 */
public final class MemberUpgradeAction extends j implements s.o.b.a<s.j> {

    public final MemberActivity activity;

    public MemberUpgradeAction(MemberActivity memberActivity) {
        super(0);
        activity = memberActivity;
    }

    @Override
    public Object a() {
        if (((MemberPresenter) this.activity.presenter) != null) {
            CommonUtils.launch(null, new GetUserCoroutine(null), 1);
        }
        return s.j.a;
    }
}
