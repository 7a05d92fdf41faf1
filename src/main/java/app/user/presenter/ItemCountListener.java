/*
 * Load-more handler for a user's feed list: it moves the activity's page counter forward, then
 * asks the presenter for that page of the user's feeds.
 */
package app.user.presenter;

import app.adapter.listener.OnLoadMoreListener;
import app.api.model.User;
import com.landavex.yh.ui.common.user.UserActivity;

public final class ItemCountListener implements OnLoadMoreListener {
    public final UserActivity activity;
    public final User user;

    public ItemCountListener(UserActivity userActivity, User user) {
        this.activity = userActivity;
        this.user = user;
    }

    @Override
    public final void onLoadMore() {
        UserActivity userActivity = this.activity;
        // The counter goes up even when no presenter is attached. Example: page 1 becomes 2, and
        // page 2 is requested.
        int page = ++userActivity.page;
        UserPresenter presenter = (UserPresenter) userActivity.presenter;
        if (presenter != null) {
            presenter.loadFeedList(page, this.user.getId());
        }
    }
}
