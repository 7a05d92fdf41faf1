/*
 * Error callback that passes a Throwable to the report presenter's view via onError.
 */
package app.ui.report;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ReportErrorAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final ReportPresenter presenter;

    @Override
    public Unit invoke(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "it");
        // When getView returns null the error is dropped and Unit is still returned.
        ReportView view = this.presenter.getView();
        if (view != null) {
            view.onError(throwable);

        }

        return Unit.INSTANCE;
    }

    public ReportErrorAction(ReportPresenter presenter) {
        super(1);
        this.presenter = presenter;
    }
}
