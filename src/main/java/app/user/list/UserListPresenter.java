package app.user.list;

import app.api.FeedType;
import app.auth.CommonUtils;
import app.core.LocationManager;
import app.mvp.BasePresenter;

public final class UserListPresenter extends BasePresenter<UserListView> {
    /**
     * Only the first nearby page waits for a location; later nearby pages load right away through
     * NearbyListTask, and every other feed type through ListRecommendCoroutine.
     */
    public void loadFeed(FeedType feedType, int page) {
        // The first nearby page needs a location fix before it can be requested
        if (page == 0 && feedType == FeedType.NEARBY) {
            LocationManager.INSTANCE.requestLocation(new LocationSuccessCallback(this, page),
                    new LocationErrorCallback(this));
        } else if (feedType == FeedType.NEARBY) {
            CommonUtils.launch(null, new NearbyListTask(this, page, null), 1);
        } else {
            CommonUtils.launch(null, new ListRecommendCoroutine(this, page, null), 1);
        }
    }
}
