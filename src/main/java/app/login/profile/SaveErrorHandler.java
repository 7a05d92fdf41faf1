/*
 * Error callback for saving the profile. It passes the throwable to the presenter's view through
 * onError, or drops it if no view is attached.
 */
package app.login.profile;

import app.mvp.MvpView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SaveErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final FillPresenter presenter;

    @Override
    public Unit invoke(Throwable error) {
        MvpView view = presenter.getView();
        if (view != null) {
            view.onError(error);
        }
        return Unit.INSTANCE;
    }

    public SaveErrorHandler(FillPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
