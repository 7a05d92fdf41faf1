package app.user.list;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a Kotlin no-argument function to a pull-to-refresh listener by running it on each refresh.
 */
public final class ActionRunnable implements OnRefreshListener {
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onRefresh() {
        this.action.invoke();
    }
}
