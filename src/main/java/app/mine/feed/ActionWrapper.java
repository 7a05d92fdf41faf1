package app.mine.feed;

import s.o.c.i;

/**
 * Adapts a no-argument block to the p.s.a.e.h callback.
 */
public final class ActionWrapper implements p.s.a.e.h {

    public final s.o.b.a action;

    public ActionWrapper(s.o.b.a block) {
        this.action = block;
    }

    @Override
    public final void a() {
        // Checks the block's result is non-null.
        i.b(this.action.a(), "invoke(...)");
    }
}
