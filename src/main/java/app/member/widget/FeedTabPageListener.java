/*
 * Mirrors each selected pager page onto the FeedTabView with flag false, except in guest mode,
 * when the tab is left unchanged.
 */
package app.member.widget;

import androidx.viewpager2.widget.ViewPager2;

import com.landavex.yh.widget.FeedTabView;

import app.core.SessionStore;

public final class FeedTabPageListener
        extends ViewPager2.OnPageChangeCallback {
    @Override
    public void onPageSelected(int position) {
        if (!SessionStore.isGuest) {
            feedTab.setCurrentTab(position, false);
        }
    }

    public final FeedTabView feedTab;

    public FeedTabPageListener(FeedTabView feedTab) {
        this.feedTab = feedTab;
    }
}
