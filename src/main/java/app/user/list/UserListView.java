/*
 * The view contract for user lists, where showUsers receives the users to display.
 */
package app.user.list;

import app.api.model.User;
import app.mvp.MvpView;

import java.util.List;

public interface UserListView extends MvpView {
    void showUsers(List<User> list);
}
