/*
 * Error callback that forwards a throwable to the presenter's current view. If the view is null
 * because none is attached, nothing happens and the error is lost.
 */
package app.profile.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileErrorReporter extends Lambda<Unit> implements Function1<Throwable, Unit> {
    @Override
    public Unit invoke(Throwable throwable) {
        final ProfileView view = presenter.getView();
        if (view != null) {
            view.onError(throwable);
        }
        return Unit.INSTANCE;
    }
    public final ProfilePresenter presenter;

    public ProfileErrorReporter(ProfilePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
