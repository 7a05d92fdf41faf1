/*
 * Success callback for the location request: ignores the received value and launches
 * GetFeedListCoroutine with the presenter, page and type captured when loadPage ran, so the load
 * goes on exactly as a load without location would.
 */
package app.feed;

import app.auth.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

public final class PermissionGrantedAction extends Lambda implements Function1 {
    public final FeedListPresenter presenter;
    public final int page;
    public final int type;

    public PermissionGrantedAction(FeedListPresenter feedListPresenter, int page, int type) {
        super(1);
        this.presenter = feedListPresenter;
        this.page = page;
        this.type = type;
    }

    @Override
    public Object invoke(Object location) {
        CommonUtils.launch(null, new GetFeedListCoroutine(this.presenter, this.page, this.type), 1);
        return Unit.INSTANCE;
    }
}
