/*
 * Holds one zero-argument function given at construction and runs it on every refresh gesture; it
 * keeps no other state.
 */
package app.user.adapter;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a Kotlin function as a pull-to-refresh listener.
 */
public final class ActionRunnable implements OnRefreshListener {
    @Override
    public final void onRefresh() {
        // The action's return value is ignored.
        action.invoke();
    }
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }
}
