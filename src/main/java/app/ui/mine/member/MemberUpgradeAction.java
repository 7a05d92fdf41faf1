package app.ui.mine.member;

import app.auth.CommonUtils;
import com.landavex.yh.ui.mine.member.MemberActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Member-upgrade callback that refreshes the user data through GetUserCoroutine, but only when the
 * member activity has a presenter.
 */
public final class MemberUpgradeAction extends Lambda<Unit> implements Function0<Unit> {

    public final MemberActivity activity;

    public MemberUpgradeAction(MemberActivity memberActivity) {
        super(0);
        activity = memberActivity;
    }

    @Override
    public Unit invoke() {
        // When the presenter is null, the call does nothing at all.
        if (((MemberPresenter) this.activity.presenter) != null) {
            CommonUtils.launch(null, new GetUserCoroutine(null), 1);
        }
        return Unit.INSTANCE;
    }
}
