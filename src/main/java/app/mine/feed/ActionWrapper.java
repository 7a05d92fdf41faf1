/*
 * Lets a Kotlin block serve as a pull-to-refresh listener. The block's return value is only
 * checked and then discarded.
 */
package app.mine.feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a no-argument block to the SwipeRefreshLayout.OnRefreshListener callback.
 */
public final class ActionWrapper implements SwipeRefreshLayout.OnRefreshListener {

    public final Function0 action;

    public ActionWrapper(Function0 block) {
        this.action = block;
    }

    @Override
    public final void onRefresh() {
        // Checks that the block's result is non-null and throws if it returns null.
        Intrinsics.checkNotNullExpressionValue(this.action.invoke(), "invoke(...)");
    }
}
