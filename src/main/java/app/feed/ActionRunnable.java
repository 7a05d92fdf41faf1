/*
 * Wraps a Function0 so that each pull-to-refresh gesture calls it once, discarding whatever it
 * returns.
 */
package app.feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;

/**
 * Adapts a no-argument action to the SwipeRefreshLayout.OnRefreshListener callback interface.
 */
public final class ActionRunnable implements SwipeRefreshLayout.OnRefreshListener {
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onRefresh() {
        // Apart from the action, the listener holds no state, so every refresh runs the same
        // function.
        this.action.invoke();
    }
}
