/*
 * Error callback that hands a throwable to the presenter's view through onError. When no view is
 * attached, the error is dropped without any notice.
 */
package app.profile.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProfileErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    @Override
    public Unit invoke(Throwable throwable) {
        final ProfileView view = presenter.getView();
        if (view != null) {
            view.onError(throwable);
        }
        return Unit.INSTANCE;
    }
    public final ProfilePresenter presenter;

    public ProfileErrorHandler(ProfilePresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
