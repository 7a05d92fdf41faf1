package app.user.adapter;

import app.widget.listener.ActionCallback;

import kotlin.jvm.functions.Function0;

/**
 * Wraps a Kotlin function as an ActionCallback.
 */
public final class ActionRunnable implements ActionCallback {
    @Override
    public final void run() {
        // The function's return value is ignored.
        action.invoke();
    }
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }
}
