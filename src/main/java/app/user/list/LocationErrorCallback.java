/*
 * The failure handler for a location request, which forwards the error to the presenter's view
 * when there is one.
 */
package app.user.list;

import app.mvp.MvpView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LocationErrorCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final UserListPresenter presenter;

    @Override
    public Unit invoke(Throwable error) {
        MvpView mvpView = this.presenter.getView();
        // When getView returns null, the error is dropped.
        if (mvpView != null) {
            mvpView.onError(error);
        }
        return Unit.INSTANCE;
    }

    public LocationErrorCallback(UserListPresenter userListPresenter) {
        // Arity 1 matches the single argument of Function1.
        super(1);
        this.presenter = userListPresenter;
    }
}
