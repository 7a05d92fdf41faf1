package unnamed;

import android.view.View;

import com.landavex.yh.ui.feed.publish.PublishActivity;
import com.landavex.yh.widget.NavigationView;

import app.core.SessionStore;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * The buttons of the bottom navigation: 0, 1, 3 and 4 select pages 0-3, 2 opens publishing.
 * Guests have the first two pages only; the others ask them to log in.
 */
public final class NavigationClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final int index;
    public final NavigationView navigation;

    @Override
    public Unit invoke(View view) {
        // Guests can use neither publishing (2) nor pages 2-3. If the view has no container, the
        // tap does nothing.
        if (SessionStore.isGuest && index >= 2) {
            if (navigation.container != null) {
                navigation.container.showLoginDialog();
            }
        } else if (index == 2) {
            AnkoInternals.internalStartActivity(navigation.getContext(), PublishActivity.class, new Pair[0]);
        } else {
            // Button 2 has no page, so buttons 3 and 4 shift down by one: 3 selects page 2 and 4
            // selects page 3.
            navigation.setActive(index < 2 ? index : index - 1);
        }
        return Unit.INSTANCE;
    }

    public NavigationClickAction(int index, NavigationView navigation) {
        super(1);
        this.index = index;
        this.navigation = navigation;
    }
}
