package app.login.profile;

import app.mvp.MvpView;

/**
 * Sends a save error to the view, or drops it if the view is detached.
 */
public final class SaveErrorHandler extends s.o.c.j implements s.o.b.l_2<Throwable, s.j> {
    public final FillPresenter presenter;

    @Override
    public s.j e(Throwable error) {
        MvpView view = presenter.getView();
        if (view != null) {
            view.onError(error);
        }
        return s.j.a;
    }

    public SaveErrorHandler(FillPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
