/*
 * Builds a tabbed pager of feed lists whose pages depend on the session: one page for a guest,
 * three for a member and two otherwise. Each page is a FeedListFragment whose arguments carry
 * REG_EVENT set to true and a "data" number. The member and guest fields hold the state used by
 * the last build, and onUserEvent compares them with SessionStore to decide whether initView runs
 * again.
 */
package app.feed;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import app.auth.CommonUtils;
import app.core.SessionStore;
import app.core.UserEvent;
import app.member.widget.FeedPagerAdapter;
import app.member.widget.FeedTabClickHandler;
import app.mvp.BaseMvpFragment;
import app.mvp.BasePresenter;

import com.landavex.yh.R;
import com.landavex.yh.widget.FeedTabView;

import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.greenrobot.eventbus.Subscribe;

import unnamed.TabClickAction;

public final class FeedContainerFragment extends BaseMvpFragment {
    /**
     * Membership as seen by the last initView or user update, compared with SessionStore in
     * onUserEvent.
     */
    public boolean member;
    /**
     * Guest status as seen by the last initView; only initView updates it.
     */
    public boolean guest;
    /**
     * Maps a view id to its view; it is created on the first lookup and emptied when the view is
     * destroyed.
     */
    public HashMap viewCache;

    @Subscribe
    public final void onUserEvent(UserEvent event) {
        // Only USER_UPDATE matters; every other event is ignored.
        if (event == UserEvent.USER_UPDATE) {
            // Rebuilding only when the member or guest flag actually changed avoids recreating all
            // pages on repeated identical events; without a view, initView rebuilds when it is made.
            if (getView() != null && (SessionStore.INSTANCE.isMember() != member || SessionStore.isGuest != guest)) {
                member = SessionStore.INSTANCE.isMember();
                initView();
            }
        }
    }

    @Override // app.mvp.BaseMvpFragment
    public int getLayoutId() {
        return R.layout.fragment_feed_container;
    }

    @Override // app.mvp.BaseMvpFragment
    public void initView() {
        member = SessionStore.INSTANCE.isMember();
        guest = SessionStore.isGuest;
        // Guests get a single list; members get a third tab
        List containerFragments;
        // The guest test comes first, so a guest gets the single page even if isMember were also
        // true.
        if (SessionStore.isGuest) {
            Fragment fragment = new FeedListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("REG_EVENT", true);
            // The "data" numbers in page order are 1 for a guest, 2, 1, 3 for a member and 2, 1
            // otherwise.
            bundle.putSerializable("data", 1);
            fragment.setArguments(bundle);
            containerFragments = CommonUtils.listOf(fragment);
        } else if (SessionStore.INSTANCE.isMember()) {
            FeedListFragment[] fragments = new FeedListFragment[3];
            FeedListFragment first = new FeedListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("REG_EVENT", true);
            bundle.putSerializable("data", 2);
            first.setArguments(bundle);
            fragments[0] = first;
            FeedListFragment second = new FeedListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("REG_EVENT", true);
            bundle1.putSerializable("data", 1);
            second.setArguments(bundle1);
            fragments[1] = second;
            FeedListFragment third = new FeedListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putBoolean("REG_EVENT", true);
            bundle2.putSerializable("data", 3);
            third.setArguments(bundle2);
            fragments[2] = third;
            containerFragments = CollectionsKt.listOf(fragments);
        } else {
            FeedListFragment[] fragments = new FeedListFragment[2];
            FeedListFragment first = new FeedListFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("REG_EVENT", true);
            bundle.putSerializable("data", 2);
            first.setArguments(bundle);
            fragments[0] = first;
            FeedListFragment second = new FeedListFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putBoolean("REG_EVENT", true);
            bundle1.putSerializable("data", 1);
            second.setArguments(bundle1);
            fragments[1] = second;
            containerFragments = CollectionsKt.listOf(fragments);
        }
        // initView needs an existing view, because findCachedView returns null before the view is
        // created or after it is destroyed.
        ViewPager2 pager = (ViewPager2) findCachedView(R.id.mPager);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Lifecycle lifecycle = getLifecycle();
        // Pages live in the child fragment manager and follow this fragment's lifecycle, so this
        // container owns them.
        pager.setAdapter(new FeedPagerAdapter(childFragmentManager, lifecycle, containerFragments));
        ViewPager2 offscreenPager = (ViewPager2) findCachedView(R.id.mPager);
        // A limit of 2 on each side keeps every page of the three-page layout created from any
        // current page.
        offscreenPager.setOffscreenPageLimit(2);
        FeedTabView tabView = (FeedTabView) findCachedView(R.id.mTab);
        ViewPager2 tabPager = (ViewPager2) findCachedView(R.id.mPager);
        tabView.tabAdapter = this;
        tabView.viewPager = tabPager;
        // Guests cannot swipe between pages, and their layout has only one page anyway.
        tabPager.setUserInputEnabled(!SessionStore.isGuest);
        // The page change listener is registered only once a pager is attached, so the tab
        // highlight follows swipes; a rebuild takes the earlier registration off first.
        if (tabView.viewPager != null) {
            tabView.viewPager.unregisterOnPageChangeCallback(tabView.pageChangeListener);
            tabView.viewPager.registerOnPageChangeCallback(tabView.pageChangeListener);
        }
        // The first two tabs are bound by index to TabClickAction, while the third uses
        // FeedTabClickHandler, which also gets this fragment.
        CommonUtils.setOnClick((TextView) tabView.findCachedView(R.id.mText0), new TabClickAction(0, tabView));
        CommonUtils.setOnClick((TextView) tabView.findCachedView(R.id.mText1), new TabClickAction(1, tabView));
        CommonUtils.setOnClick((TextView) tabView.findCachedView(R.id.mText2), new FeedTabClickHandler(tabView, this));
        ((FeedTabView) findCachedView(R.id.mTab)).setCurrentTab(1, !SessionStore.isGuest);
    }

    /**
     * Checks the cache first and searches the fragment's root view only on a miss, then caches
     * what it finds.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            // Before the view exists, or after it is destroyed, nothing is searched or cached.
            return null;
        }
        View findViewById = root.findViewById(id);
        // A null result is cached too, but it is not returned: a missing id is searched again on
        // each call.
        this.viewCache.put(id, findViewById);
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache stops lookups on a recreated view from returning views of the old
        // hierarchy.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override // app.mvp.BaseMvpFragment
    public void loadData() {
    }

    /**
     * No presenter is created for the container, and loadData above is empty too.
     */
    @Override // app.mvp.BaseMvpFragment
    public BasePresenter createPresenter() {
        return null;
    }
}
