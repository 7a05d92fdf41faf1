/*
 * Handles the clicks on the four buttons of the user profile header, choosing the action by the
 * kind fixed at construction. Kind 0 shows a block menu dialog, 1 asks the presenter to set the
 * follow state, 2 opens a chat with the user, and 3 opens the user's gallery. The activity and
 * user are stored untyped and cast on every click, so they must be a UserActivity and a User.
 * UserActivity.bindUser creates one instance per button.
 */
package com.landavex.yh.ui.common.user;

import android.view.View;

import com.landavex.yh.ui.common.chat.ChatActivity;
import com.landavex.yh.ui.common.gallery.GalleryActivity;

import app.api.model.User;
import app.user.presenter.BlockMenu;
import app.user.presenter.UserPresenter;
import app.auth.CommonUtils;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ButtonClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    /**
     * Cast on each click; an object of another type fails with ClassCastException only when the
     * button is tapped.
     */
    public final Object activityRef;
    public final Object userRef;
    /**
     * Picks the branch in invoke. bindUser passes 0 for more, 1 for follow, 2 for chat and 3 for
     * gallery.
     */
    public final int kind;

    @Override
    public final Unit invoke(View view) {
        Unit unit = Unit.INSTANCE;

        switch (this.kind) {
            case 0: {
                UserActivity activity = (UserActivity)this.activityRef;
                User user = (User)this.userRef;
                CommonUtils.showDialog(activity, new BlockMenu(activity, user));
                break;
            }

            case 1: {
                // The presenter is read at click time rather than captured, so it reflects
                // whatever the activity holds at that moment.
                UserPresenter presenter = (UserPresenter) ((UserActivity)this.activityRef).presenter;
                if (presenter != null) {
                    User user = (User)this.userRef;
                    presenter.setFollow(user);
                }
                break;
            }

            case 2: {
                UserActivity act = (UserActivity)this.activityRef;
                User user = (User)this.userRef;
                // The user travels under the key data as the only extra.
                AnkoInternals.internalStartActivity(act, ChatActivity.class, new Pair[]{new Pair<>("data", user)});
                break;
            }

            case 3: {
                User user = (User)this.userRef;
                // Uses the gallery of the user captured when this handler was built, not a later
                // refreshed one.
                GalleryActivity.start((UserActivity)this.activityRef, user.getGallery());
                break;
            }

            default:
                throw null;
        }

        return unit;
    }

    public ButtonClickHandler(int kind, Object activityRef, Object userRef) {
        super(1);
        this.kind = kind;
        this.activityRef = activityRef;
        this.userRef = userRef;
    }
}
