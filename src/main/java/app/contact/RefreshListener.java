package app.contact;

import s.o.c.i;

/**
 * Adapts the pull-to-refresh callback to a no-argument action.
 */
public final class RefreshListener implements p.s.a.e.h {
    public final s.o.b.a $action;

    public RefreshListener(s.o.b.a action) {
        this.$action = action;
    }

    @Override
    public final void a() {
        // The action's result must be non-null or this throws.
        i.b(this.$action.a(), "invoke(...)");
    }
}
