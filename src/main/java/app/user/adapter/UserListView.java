/*
 * View contract that receives a loaded list of users for display.
 */
package app.user.adapter;

import app.api.model.User;

import app.mvp.MvpView;

import java.util.List;

public interface UserListView extends MvpView {


    void showUsers(final List<User> list);
}
