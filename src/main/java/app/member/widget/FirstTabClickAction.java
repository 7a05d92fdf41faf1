package app.member.widget;

import android.view.View;

import com.landavex.yh.widget.UserTabView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * First user tab (recommend): open to everyone, it moves the pager to page 0.
 */
public final class FirstTabClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserTabView userTab;

    public FirstTabClickAction(UserTabView userTab) {
        // The 1 is the lambda's arity: it takes the clicked view.
        super(1);
        this.userTab = userTab;
    }

    @Override
    public Unit invoke(View view) {
        // Passes true, where the swipe callback passes false.
        userTab.setCurrentTab(0, true);
        return Unit.INSTANCE;
    }
}
