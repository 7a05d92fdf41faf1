package app.container.presenter;

import s.o.b.l_2;

/**
 * Button callback for ExitDialog that finishes the activity the dialog belongs to.
 */
public final class CloseActivityAction extends s.o.c.j implements l_2<d.a.a.e, s.j> {
    public final ExitDialog owner;

    @Override
    public s.j e(d.a.a.e it) {
        owner.this$0.finish();
        return s.j.a;
    }

    public CloseActivityAction(ExitDialog owner) {
        super(1);
        this.owner = owner;
    }
}
