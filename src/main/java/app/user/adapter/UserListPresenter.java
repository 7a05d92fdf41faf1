package app.user.adapter;

import app.api.FeedType;
import app.auth.CommonUtils;
import app.mvp.BasePresenter;

public final class UserListPresenter extends BasePresenter<UserListView> {

    /**
     * Chooses the loader by enum ordinal, so reordering FeedType's constants changes which list
     * loads.
     */
    public void loadUsers(FeedType type, int page) {
        switch (type.ordinal()) {
            // Ordinals not listed here do nothing, and the view gets no callback.
            case 2: {
                CommonUtils.launch(null, new FollowListTask(this, page, null), 1);
                break;
            }
            case 3: {
                CommonUtils.launch(null, new NoticeListTask(this, page, null), 1);
                break;
            }
            case 5: {
                CommonUtils.launch(null, new ReturnListTask(this, page, null), 1);
                break;
            }
            case 6: {
                CommonUtils.launch(null, new BlockListTask(this, page, null), 1);
                break;
            }
        }
    }
}
