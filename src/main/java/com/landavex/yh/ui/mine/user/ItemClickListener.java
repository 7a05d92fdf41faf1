/*
 * Opens a user's profile from a list row; what a tap does depends on the list type held by
 * UserActivity. FOLLOW lists always open the profile, while NOTICE and RETURN lists open it only
 * for members and otherwise show the member dialog with argument 1 or 2. Any other type does
 * nothing on tap. The tapped user is passed under the "data" extra.
 */
package com.landavex.yh.ui.mine.user;

import android.view.View;

import app.api.FeedType;
import app.api.model.User;
import app.auth.CommonUtils;
import app.core.SessionStore;
import app.user.adapter.UserListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.adapter.listener.OnItemClickListener;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * Opens the tapped user's profile; notice and return lists require membership.
 */
public final class ItemClickListener implements OnItemClickListener {

    public ItemClickListener(UserListAdapter adapter, UserActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        UserActivity activity = this.activity;
        // This is the same adapter instance UserActivity stores, so position indexes its current
        // data.
        User user = (User) this.adapter.getData().get(position);
        if (activity.type == FeedType.NOTICE) {
            // Membership is read from SessionStore at tap time, not from UserActivity.member, so a
            // change takes effect on the next tap.
            if (SessionStore.INSTANCE.isMember()) {
                AnkoInternals.internalStartActivity(activity, com.landavex.yh.ui.common.user.UserActivity.class, new Pair[]{new Pair<>("data", user)});
            }
            else {
                CommonUtils.showMemberDialog(activity, 1);
            }
        }
        else {
            if (activity.type == FeedType.FOLLOW) {
                AnkoInternals.internalStartActivity(activity, com.landavex.yh.ui.common.user.UserActivity.class, new Pair[]{new Pair<>("data", user)});
            }
            else {
                if (activity.type == FeedType.RETURN) {
                    if (SessionStore.INSTANCE.isMember()) {
                        AnkoInternals.internalStartActivity(activity, com.landavex.yh.ui.common.user.UserActivity.class, new Pair[]{new Pair<>("data", user)});
                    }
                    else {
                        CommonUtils.showMemberDialog(activity, 2);
                    }
                }
            }
        }
    }

    public final UserListAdapter adapter;

    public final UserActivity activity;
}
