package unnamed;

import android.view.View;

import com.landavex.yh.ui.common.container.ContainerActivity;
import com.landavex.yh.widget.FeedTabView;

import app.core.SessionStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The first two tabs of the feed header select their page. A guest has one page only, so another
 * tab asks them to log in.
 */
public final class TabClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final int index;
    public final FeedTabView tabView;

    @Override
    public Unit invoke(View view) {
        // A signed-in user can select any tab, with animation.
        if (!SessionStore.isGuest) {
            tabView.setCurrentTab(index, true);
        } else if (index != tabView.currentPosition && tabView.getContext() instanceof ContainerActivity) {
            ((ContainerActivity) tabView.getContext()).showLoginDialog();
        }
        return Unit.INSTANCE;
    }

    public TabClickAction(int index, FeedTabView tabView) {
        super(1);
        this.index = index;
        this.tabView = tabView;
    }
}
