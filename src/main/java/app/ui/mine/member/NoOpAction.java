package app.ui.mine.member;

import s.o.c.j;

/**
 * Shared callback that does nothing.
 */
public final class NoOpAction extends j implements s.o.b.a<s.j> {

    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object a() {
        return s.j.a;
    }
}
