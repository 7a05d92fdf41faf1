package app.ui.join;

import s.o.c.j;

public final class JoinNoopAction extends j implements s.o.b.a<s.j> {
    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final JoinNoopAction INSTANCE = new JoinNoopAction();

    public JoinNoopAction() {
        super(0);
    }

    @Override
    public Object a() {
        return s.j.a;
    }
}
