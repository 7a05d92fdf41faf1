/*
 * Starts a feed load for a page and type, either directly through GetFeedListCoroutine or, for
 * page 0 of type 3 only, after LocationManager reports a location, with failures passed to the
 * view's onError.
 */
package app.feed;

import app.auth.CommonUtils;
import app.core.LocationManager;
import app.mvp.BasePresenter;

public final class FeedListPresenter extends BasePresenter<FeedCallback> {

    public void loadPage(int page, int type) {
        if (page != 0 || type != 3) {
            CommonUtils.launch(null, new GetFeedListCoroutine(this, page, type), 1);
            return;
        }
        // the first page of type 3 waits for the location
        PermissionGrantedAction grantedAction = new PermissionGrantedAction(this, page, type);
        PermissionErrorAction errorAction = new PermissionErrorAction(this);
        LocationManager.INSTANCE.requestLocation(grantedAction, errorAction);
    }
}
