/*
 * Handles taps on rows of the action list by opening the acting user's profile in UserActivity,
 * with the user under data. The action is read from the adapter's data at the tapped position. The
 * action's extra type and the membership flag in SessionStore decide whether the profile opens or
 * a member dialog appears.
 */
package com.landavex.yh.ui.feed.action;

import android.view.View;

import com.landavex.yh.ui.common.user.UserActivity;

import app.api.model.Action;
import app.api.model.User;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.adapter.listener.OnItemClickListener;
import app.core.SessionStore;
import app.feed.action.UserFeedItemProvider;
import app.auth.CommonUtils;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ItemClickHandler implements OnItemClickListener {
    public final UserFeedItemProvider adapter;
    public final ActionActivity owner;


    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                ActionActivity activity = (ActionActivity) this.owner;
                // The position must index the adapter's current data. It is read fresh on each
                // tap.
                Action action = (Action) this.adapter.getData().get(position);
                User user ;
                // Extra types 1 and 4 open the profile only for members. Non-members get the
                // member dialog instead: type 1 (a visit) shows benefit 2 (visitors), type 4 (a
                // follow) benefit 1 (fans). Every other type opens the profile without checking
                // membership.
                if (action.getExtra().getType() == 1) {
                    // Membership is read from the SessionStore singleton at tap time, so a change
                    // in membership takes effect on the next tap.
                    if (SessionStore.INSTANCE.isMember()) {
                        user = action.getUser();
                        AnkoInternals.internalStartActivity(activity, UserActivity.class, new Pair[]{new Pair<>("data", user)});
                    } else {
                        CommonUtils.showMemberDialog(activity, 2);
                    }
                } else if (action.getExtra().getType() == 4) {
                    if (SessionStore.INSTANCE.isMember()) {
                        user = action.getUser();
                        AnkoInternals.internalStartActivity(activity, UserActivity.class, new Pair[]{new Pair<>("data", user)});
                    } else {
                        CommonUtils.showMemberDialog(activity, 1);
                    }
                } else {
                    user = action.getUser();
                    AnkoInternals.internalStartActivity(activity, UserActivity.class, new Pair[]{new Pair<>("data", user)});
                }

    }

    /**
     * ActionActivity builds this in its constructor, passing its own provider.
     */
    public ItemClickHandler(UserFeedItemProvider adapter, ActionActivity owner) {
        this.adapter = adapter;
        this.owner = owner;
    }
}
