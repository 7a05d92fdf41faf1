package app.feed.action;

import kotlin.jvm.functions.Function0;

import p.s.a.e;

/**
 * Adapts a Kotlin no-arg function to the e.h callback; a() runs it once per call.
 */
public final class ActionCallback implements e.h {
    public final Function0 action;

    public ActionCallback(Function0 action) {
        this.action = action;
    }

    @Override
    public final void a() {
        this.action.invoke();
    }
}
