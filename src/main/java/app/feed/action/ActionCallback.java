package app.feed.action;

import kotlin.jvm.functions.Function0;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Adapts a Kotlin no-arg function to the OnRefreshListener callback; onRefresh() runs it once per call.
 */
public final class ActionCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final Function0 action;

    public ActionCallback(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onRefresh() {
        this.action.invoke();
    }
}
