/*
 * Failure callback for the advice upload that passes the throwable to the presenter's current
 * view.
 */
package advice;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {

    public final AdvicePresenter presenter;

    public ErrorHandler(AdvicePresenter advicePresenter) {
        super(1);
        presenter = advicePresenter;
    }

    @Override
    public Unit invoke(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "it");
        // When getView returns null, the error is dropped without any report.
        AdviceView adviceView = presenter.getView();
        if (adviceView != null) {
            adviceView.onError(throwable);
        }
        return Unit.INSTANCE;
    }
}
