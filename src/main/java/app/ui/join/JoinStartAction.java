package app.ui.join;

import com.landavex.yh.ui.common.join.JoinActivity;

import app.auth.CommonUtils;

import s.o.c.j;

public final class JoinStartAction extends j implements s.o.b.a<s.j> {
    public final JoinActivity.PayClickListener owner;

    /**
     * Keeps the pay click listener so the presenter is read when the action runs, not when it is
     * built.
     */
    public JoinStartAction(JoinActivity.PayClickListener receiver) {
        super(0);
        this.owner = receiver;
    }

    @Override
    public Object a() {
        // The presenter may be absent, in which case the click does nothing.
        JoinPresenter joinPresenter = (JoinPresenter) this.owner.activity.presenter;
        if (joinPresenter != null) {
            CommonUtils.launch(null, new JoinGetUserCoroutine(joinPresenter, null), 1);
        }
        return s.j.a;
    }
}
