/*
 * Handles a tap on the second user tab, deciding by SessionStore state at the moment of the tap.
 * The guest check comes first, so a guest never reaches the membership test.
 */
package app.member.widget;

import android.view.View;


import com.landavex.yh.ui.common.container.ContainerActivity;
import com.landavex.yh.widget.UserTabView;

import app.auth.CommonUtils;
import app.core.SessionStore;
import app.user.list.UserContainerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Second user tab (nearby): guests get a login prompt, members switch to tab 1, everyone else gets
 * the membership offer.
 */
public final class PurchaseClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final UserTabView userTab;
    public final UserContainerFragment fragment;

    public PurchaseClickAction(UserTabView userTab, UserContainerFragment fragment) {
        super(1);
        this.userTab = userTab;
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View p1) {
        // For a guest, the login dialog is shown only while the fragment is attached to its
        // ContainerActivity.
        if (SessionStore.isGuest) {
            // Casts the host activity; this assumes the fragment lives in a ContainerActivity.
            ContainerActivity activity = (ContainerActivity) fragment.getActivity();
            if (activity != null) {
                activity.showLoginDialog();
            }
        } else if (SessionStore.isMember()) {
            userTab.setCurrentTab(1, true);
        } else {
            // Index 0 selects the first entry of SessionStore.benefits for the offer.
            CommonUtils.showMemberDialog(fragment, 0);
        }
        return Unit.INSTANCE;
    }
}
