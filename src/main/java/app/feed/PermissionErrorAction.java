/*
 * Error callback for the location request: casts its argument to Throwable and forwards it to the
 * presenter's view through onError, dropping it when no view is attached.
 */
package app.feed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PermissionErrorAction extends Lambda implements Function1 {
    public final FeedListPresenter presenter;

    public PermissionErrorAction(FeedListPresenter feedListPresenter) {
        super(1);
        this.presenter = feedListPresenter;
    }

    @Override
    public Object invoke(Object value) {
        Throwable th = (Throwable) value;
        FeedCallback feedCallback = this.presenter.getView();
        if (feedCallback != null) {
            feedCallback.onError(th);
        }
        return Unit.INSTANCE;
    }
}
