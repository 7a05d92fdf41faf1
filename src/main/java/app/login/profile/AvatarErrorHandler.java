package app.login.profile;

import app.mvp.MvpView;

/**
 * Sends an avatar upload error to the view, or drops it if the view is detached.
 */
public final class AvatarErrorHandler extends s.o.c.j implements s.o.b.l_2<Throwable, s.j> {
    public final FillPresenter presenter;

    @Override
    public s.j e(Throwable error) {
        MvpView view = presenter.getView();
        if (view != null) {
            view.onError(error);
        }
        return s.j.a;
    }

    public AvatarErrorHandler(FillPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
