/*
 * Adapts a Kotlin no-argument function to SwipeRefreshLayout's refresh callback and runs it on
 * every pull. A null result from the function throws.
 */
package app.contact;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final Function0 action;

    public RefreshListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onRefresh() {
        Intrinsics.checkExpressionValueIsNotNull(this.action.invoke(), "invoke(...)");
    }
}
