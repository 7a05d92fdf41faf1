/*
 * A zero-argument callback that, when invoked, reads the presenter from the pay-click listener's
 * activity and launches a JoinGetUserCoroutine with it.
 */
package app.ui.join;

import com.landavex.yh.ui.common.join.JoinActivity;

import app.auth.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JoinStartAction extends Lambda<Unit> implements Function0<Unit> {
    public final JoinActivity.PayClickListener owner;

    public JoinStartAction(JoinActivity.PayClickListener receiver) {
        super(0);
        this.owner = receiver;
    }

    @Override
    public Unit invoke() {
        JoinPresenter joinPresenter = (JoinPresenter) this.owner.activity.presenter;
        // With no presenter attached, nothing is launched and Unit is still returned.
        if (joinPresenter != null) {
            CommonUtils.launch(null, new JoinGetUserCoroutine(joinPresenter, null), 1);
        }
        return Unit.INSTANCE;
    }
}
