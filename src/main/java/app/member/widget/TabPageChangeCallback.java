package app.member.widget;

import androidx.viewpager2.widget.ViewPager2;

import com.landavex.yh.widget.UserTabView;

import app.core.SessionStore;

/**
 * Keeps the user tab strip in step with swipes, but never for guests.
 */
public final class TabPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final UserTabView userTab;

    public TabPageChangeCallback(UserTabView userTab) {
        this.userTab = userTab;
    }

    @Override
    public void onPageSelected(int position) {
        // Guest swipes leave the tab strip as it is.
        if (!SessionStore.isGuest) {
            // Passes false, where a tab click passes true.
            userTab.setCurrentTab(position, false);
        }
    }
}
