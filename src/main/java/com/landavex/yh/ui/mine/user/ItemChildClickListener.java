/*
 * Handles taps on a row's remove button in the user list by starting a DelBlockTask for that user
 * through the activity's presenter and dropping the row from the adapter. Only views with id
 * mRemove react; other child taps are ignored.
 */
package com.landavex.yh.ui.mine.user;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import app.api.model.User;
import app.auth.CommonUtils;
import app.user.adapter.DelBlockTask;
import app.user.adapter.UserListAdapter;
import app.user.adapter.UserListPresenter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.adapter.listener.OnItemChildClickListener;

/**
 * Removes a user from the list when its remove button is tapped.
 */
public final class ItemChildClickListener implements OnItemChildClickListener {

    public ItemChildClickListener(UserListAdapter adapter, UserActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position) {
        if (view.getId() == R.id.mRemove) {
            UserListPresenter userListPresenter;
            if ((userListPresenter = (UserListPresenter) this.activity.presenter) != null) {
                // The user is read before removeAt below, because afterwards the position no
                // longer points at it.
                User user = (User) this.adapter.getData().get(position);
                CommonUtils.launch(null, new DelBlockTask(userListPresenter, user, null), 1);
            }

            // The row is removed locally whether or not a presenter was available to send the
            // request.
            this.activity.adapter.removeAt(position);
        }
    }

    public final UserListAdapter adapter;

    public final UserActivity activity;
}
