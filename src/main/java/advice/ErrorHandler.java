package advice;

import s.o.b.l_2;
import s.o.c.i;
import s.o.c.j;

/**
 * Forwards an error to the view, if one is still attached.
 */
public final class ErrorHandler extends j implements l_2<Throwable, s.j> {

    public final AdvicePresenter presenter;

    public ErrorHandler(AdvicePresenter advicePresenter) {
        super(1);
        presenter = advicePresenter;
    }

    @Override
    public Object e(Object o) {
        Throwable throwable = (Throwable) o;
        i.e(throwable, "it");
        AdviceView adviceView = (AdviceView) presenter.getView();
        // The view may be detached, in which case the error is dropped.
        if (adviceView != null) {
            adviceView.onError(throwable);
        }
        return s.j.a;
    }
}
