package app.user.list;

import app.callback.ActionCallback;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a Kotlin no-argument function to ActionCallback by running it on each action.
 */
public final class ActionRunnable implements ActionCallback {
    public final Function0 action;

    public ActionRunnable(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onAction() {
        this.action.invoke();
    }
}
