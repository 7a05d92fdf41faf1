/*
 * Hosts the user-list pager. initView reads membership from SessionStore, builds one or two
 * UserListFragment pages, gives them to a FeedPagerAdapter on mPager and wires the mTab tab view
 * to that pager. The member field records which layout is on screen, and onUserEvent compares it
 * with the session to rebuild when membership changes. Views are found through getViewById, whose
 * cache onDestroyView empties. The fragment has no presenter, and loadData does nothing.
 */
package app.user.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.landavex.yh.R;
import com.landavex.yh.widget.UserTabView;

import app.api.FeedType;
import app.auth.CommonUtils;
import app.core.SessionStore;
import app.core.UserEvent;
import app.member.widget.FeedPagerAdapter;
import app.member.widget.FirstTabClickAction;
import app.member.widget.PurchaseClickAction;
import app.mvp.BaseMvpFragment;
import app.mvp.BasePresenter;
import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;

public final class UserContainerFragment extends BaseMvpFragment {
    /**
     * Maps a layout id to the View found under the current root, and is created lazily on the
     * first lookup.
     */
    public HashMap viewCache;
    public boolean member;

    public View getViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A cached null also leads to a fresh lookup, so an id missing from the layout is searched
        // for on every call.
        if (view == null) {
            View root = getView();
            if (root == null) {
                // While there is no root view, null is returned and nothing is cached.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            // Emptying the cache here means a recreated view starts fresh instead of getting Views
            // from the destroyed hierarchy.
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_container;
    }

    @Override
    public BasePresenter createPresenter() {
        // Null, because this container has no presenter of its own.
        return null;
    }

    /**
     * Members get two pages (recommend, then nearby) and everyone else gets only recommend. The
     * member value taken here is what onUserEvent compares against.
     */
    @Override
    public void initView() {
        SessionStore sessionStore = SessionStore.INSTANCE;
        this.member = sessionStore.isMember();
        List list;
        if (sessionStore.isMember()) {
            UserListFragment[] fragments = new UserListFragment[2];
            FeedType recommendType = FeedType.RECOMMEND;
            UserListFragment recommendFragment = new UserListFragment();
            Bundle recommendArgs = new Bundle();
            // Each page gets REG_EVENT set to true and its FeedType under "data"; in the member
            // layout, recommend is index 0 and nearby is index 1.
            recommendArgs.putBoolean("REG_EVENT", true);
            recommendArgs.putSerializable("data", recommendType);
            recommendFragment.setArguments(recommendArgs);
            fragments[0] = recommendFragment;
            FeedType nearbyType = FeedType.NEARBY;
            UserListFragment nearbyFragment = new UserListFragment();
            Bundle nearbyArgs = new Bundle();
            nearbyArgs.putBoolean("REG_EVENT", true);
            nearbyArgs.putSerializable("data", nearbyType);
            nearbyFragment.setArguments(nearbyArgs);
            fragments[1] = nearbyFragment;
            list = CollectionsKt.listOf(fragments);
        } else {
            FeedType recommendType = FeedType.RECOMMEND;
            Fragment fragment = new UserListFragment();
            Bundle args = new Bundle();
            args.putBoolean("REG_EVENT", true);
            args.putSerializable("data", recommendType);
            fragment.setArguments(args);
            // The single-page case builds its list with CommonUtils.listOf instead of from an
            // array.
            list = CommonUtils.listOf(fragment);
        }
        ViewPager2 pager = (ViewPager2) getViewById(R.id.mPager);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Lifecycle lifecycle = getLifecycle();
        FeedPagerAdapter feedPagerAdapter =
                new FeedPagerAdapter(childFragmentManager, lifecycle, list);
        pager.setAdapter(feedPagerAdapter);
        // With at most two pages, a limit of 2 keeps every page alive whichever one is shown.
        pager.setOffscreenPageLimit(2);
        UserTabView userTabView = (UserTabView) getViewById(R.id.mTab);
        pager = (ViewPager2) getViewById(R.id.mPager);
        Objects.requireNonNull(userTabView);
        // The tab view keeps this fragment as its tab adapter and this pager as the one it drives.
        userTabView.tabAdapter = this;
        userTabView.viewPager = pager;
        // Guests cannot swipe between pages.
        pager.setUserInputEnabled(!SessionStore.isGuest);
        ViewPager2 viewPager2 = userTabView.viewPager;
        if (viewPager2 != null) {
            // The tab view's listener is registered on every call to initView; a rebuild after a
            // membership change takes the earlier registration off first.
            viewPager2.unregisterOnPageChangeCallback(userTabView.pageChangeListener);
            viewPager2.registerOnPageChangeCallback(userTabView.pageChangeListener);
        }
        // Tab 0 and tab 1 come from the tab view's own cache and get separate click actions; the
        // second action also receives this fragment.
        LinearLayout firstTab = (LinearLayout) userTabView.findCachedView(R.id.mTab0);
        CommonUtils.setOnClick(firstTab, new FirstTabClickAction(userTabView));
        LinearLayout secondTab = (LinearLayout) userTabView.findCachedView(R.id.mTab1);
        CommonUtils.setOnClick(secondTab, new PurchaseClickAction(userTabView, this));
        ((UserTabView) getViewById(R.id.mTab)).setCurrentTab(1, !SessionStore.isGuest);
    }

    @Override
    public void loadData() {
    }

    /**
     * Only USER_UPDATE triggers a rebuild, and only when membership differs from
     * what the current pages were built for; without a view, initView rebuilds when it is made.
     */
    @Subscribe
    public final void onUserEvent(final UserEvent userEvent) {
        // USER_KICK and USER_LOGIN are ignored here.
        if (userEvent == UserEvent.USER_UPDATE) {
            SessionStore sessionStore = SessionStore.INSTANCE;
            // Without a view, getViewById returns null, so the pager calls in initView would
            // throw; the check skips the rebuild in that case.
            if (getView() != null && sessionStore.isMember() != this.member) {
                // member is updated before the rebuild, and initView sets it again from the same
                // store.
                this.member = sessionStore.isMember();
                initView();
            }
        }
    }
}
