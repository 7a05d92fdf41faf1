package app.user.adapter;

import app.api.FeedType;
import app.auth.CommonUtils;
import app.mvp.BasePresenter;

public final class UserListPresenter extends BasePresenter<UserListView> {

    /**
     * Chooses the loader by the list type.
     */
    public void loadUsers(FeedType type, int page) {
        switch (type) {
            // Types not listed here do nothing, and the view gets no callback.
            case FOLLOW: {
                CommonUtils.launch(null, new FollowListTask(this, page, null), 1);
                break;
            }
            case NOTICE: {
                CommonUtils.launch(null, new NoticeListTask(this, page, null), 1);
                break;
            }
            case RETURN: {
                CommonUtils.launch(null, new ReturnListTask(this, page, null), 1);
                break;
            }
            case BLOCK: {
                CommonUtils.launch(null, new BlockListTask(this, page, null), 1);
                break;
            }
        }
    }
}
