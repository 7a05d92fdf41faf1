package app.member.widget;

import android.view.View;

import com.landavex.yh.R;
import com.landavex.yh.widget.NavigationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Unread listener of the navigation bar: the dot on the contacts tab shows while any message is
 * unread.
 */
public final class NavigationDotsUpdater extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final NavigationView navigation;

    public NavigationDotsUpdater(NavigationView navigation) {
        // The 1 is the lambda's arity: it takes the unread count.
        super(1);
        this.navigation = navigation;
    }

    @Override
    public Unit invoke(Integer unreadCount) {
        // Example: 3 unread shows the dot; 0 hides it. A null count throws when unboxed.
        navigation.findCachedView(R.id.mDot2).setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        return Unit.INSTANCE;
    }
}
