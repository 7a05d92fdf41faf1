package app.feed;

/**
 * Adapts a no-argument action to the p.s.a.e.h callback interface.
 */
public final class ActionRunnable implements p.s.a.e.h {
    public final s.o.b.a action;

    public ActionRunnable(s.o.b.a action) {
        this.action = action;
    }

    @Override
    public final void a() {
        this.action.a();
    }
}
