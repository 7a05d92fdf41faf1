package app.ui.report;

import s.o.b.l_2;
import s.o.c.i;
import s.o.c.j;

public final class ReportErrorAction extends j implements l_2<Throwable, s.j> {
    public final ReportPresenter presenter;

    @Override
    public Object e(Object o) {
        Throwable throwable = (Throwable) o;
        i.e(throwable, "it");
        // The view may be detached by then, in which case the error is dropped.
        ReportView view = (ReportView) this.presenter.getView();
        if (view != null) {
            ReportView target = view;
            target.onError(throwable);

        }

        return s.j.a;
    }

    public ReportErrorAction(ReportPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
