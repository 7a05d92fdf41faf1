/*
 * View contract that receives a loaded list of feed items to display.
 */
package app.user.presenter;

import app.api.model.FeedExtra;
import app.mvp.MvpView;

import java.util.List;

public interface UserListView extends MvpView {
    void showUserList(List<FeedExtra> list);
}
