/*
 * Handles a click on the feed tab by branching on the session: first the static guest flag from
 * SessionStore, then the stored user's membership. It uses the FeedTabView for both the tab switch
 * and the login prompt, and the FeedContainerFragment only for the membership offer.
 */
package app.member.widget;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.landavex.yh.ui.common.container.ContainerActivity;
import com.landavex.yh.widget.FeedTabView;

import app.core.SessionStore;
import app.feed.FeedContainerFragment;
import app.auth.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Guests get a login prompt, members switch to tab 2, everyone else gets the membership offer.
 */
public final class FeedTabClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    @Override
    public Unit invoke(View p1) {
        SessionStore sessionStore = SessionStore.INSTANCE;
        // Guest mode is checked first, so a guest sees the login prompt even if a member user is
        // stored.
        if (SessionStore.isGuest) {
            Fragment fragment = feedTab.tabAdapter;
            // With no fragment or no activity, the tap does nothing.
            if (fragment != null) {
                ContainerActivity activity = (ContainerActivity) fragment.getActivity();
                if (activity != null) {
                    activity.showLoginDialog();
                }
            }
        } else if (sessionStore.isMember()) {
            feedTab.setCurrentTab(2, true);
        } else {
            CommonUtils.showMemberDialog(pageSwitcher, 0);
        }
        return Unit.INSTANCE;
    }

    public final FeedTabView feedTab;
    public final FeedContainerFragment pageSwitcher;

    public FeedTabClickHandler(FeedTabView feedTab, FeedContainerFragment pageSwitcher) {
        super(1);
        this.feedTab = feedTab;
        this.pageSwitcher = pageSwitcher;
    }
}
