/*
 * Shows a paged, pull-to-refresh list of feed items whose kind comes from the "data" fragment
 * argument, asking for location permissions first for type 3. Load requests go to
 * FeedListPresenter with pageIndex, which refresh resets to 0 and load-more increments; results
 * come back through the FeedCallback methods, which stop the refresh spinner and either replace or
 * append the list. EventBus subscribers keep the shown items in step with feed and user changes
 * made elsewhere.
 */
package app.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.landavex.yh.R;
import com.landavex.yh.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import app.api.APIError;
import app.api.model.FeedExtra;
import app.auth.CommonUtils;
import app.core.ChangeType;
import app.core.FeedDataEvent;
import app.core.UserDataEvent;
import app.mvp.BaseMvpFragment;
import app.mvp.BasePresenter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import permissions.dispatcher.PermissionUtils;

import org.greenrobot.eventbus.Subscribe;

public final class FeedListFragment extends BaseMvpFragment implements FeedCallback {

    public static final int INITIAL_PAGE_INDEX = 0;

    /**
     * Feed kind passed to the presenter; initView sets it from the arguments, defaulting to 1, and
     * loadData reads it, so a loadData run before initView would see 1.
     */
    public int feedType = 1;

    public FeedAdapter adapter;

    /**
     * Page last requested; onFeedsLoaded uses it to choose between replacing the list (page 0) and
     * appending.
     */
    public int pageIndex;

    /**
     * Created lazily by getCachedView and emptied in onDestroyView.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public BasePresenter createPresenter() {
        return new FeedListPresenter();
    }

    @Override
    public void loadData() {
        // type 3 needs the location permissions first
        if (feedType == 3) {
            FragmentActivity activity = requireActivity();
            String[] permissions = LocationPermissions.PERMISSIONS;
            if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
                requestFeeds();
            } else {
                // Request code 3 must match the check in onRequestPermissionsResult, which
                // continues the load once the user answers.
                requestPermissions(permissions, 3);
            }
        } else {
            requestFeeds();
        }
    }

    @Override
    public void initView() {
        Bundle args = getArguments();
        feedType = args != null ? args.getInt("data", 1) : 1;

        adapter = new FeedAdapter();
        adapter.setOnItemChildClickListener(new FeedItemClickListener(adapter, this));

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) getCachedView(R.id.mRefresh);
        ActionRunnable action = new ActionRunnable(new RefreshAction());
        refresh.setOnRefreshListener(action);

        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.mList);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);

        // item divider
        Context context = recyclerView.getContext();
        DividerBuilder builder = new DividerBuilder(context);
        builder.colorRes(R.color.primary_light);
        builder.size(1, 1);
        builder.showLastDivider();
        BaseDividerItemDecoration decoration = builder.build();
        decoration.addTo(recyclerView);

        adapter.setEmptyView(R.layout.widget_empty);

        BaseLoadMoreModule controller = adapter.getLoadMoreModule();
        controller.setOnLoadMoreListener(() -> {
            FeedListFragment feedList = FeedListFragment.this;
            // Pre-increment stores the next page, e.g. 0 becomes 1, before loading, so
            // onFeedsLoaded appends the result instead of replacing the list.
            int index = ++feedList.pageIndex;
            FeedListPresenter presenter = (FeedListPresenter) feedList.presenter;
            if (presenter != null) {
                presenter.loadPage(index, feedList.feedType);
            }
        });
        controller.setEnableLoadMore(true);
    }

    /**
     * Looks a view up by id once and caches it; returns null when the fragment has no view yet,
     * and a lookup that found nothing is repeated on the next call because the map returns null
     * for it again.
     */
    public View getCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void requestFeeds() {
        FeedListPresenter presenter = (FeedListPresenter) this.presenter;
        if (presenter != null) {
            presenter.loadPage(pageIndex, feedType);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap<Integer, View> viewCache = this.viewCache;
        if (viewCache != null) {
            // The cached views belong to the destroyed hierarchy; clearing them keeps a recreated
            // view from being served stale references.
            viewCache.clear();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                requestFeeds();
            } else {
                // Permission denied: shows a fixed message and loads nothing.
                CommonUtils.showToast(this, "\u8bf7\u5141\u8bb8\u5e94\u7528\u83b7\u53d6\u4f4d\u7f6e");
            }
        }
    }

    @Subscribe
    public final void onFeedDataEvent(FeedDataEvent event) {
        // indexOf matches by equals on FeedExtra; an event for a feed that is not in the list is
        // ignored.
        int position = adapter.getData().indexOf(event.feed);
        if (position != -1) {
            if (event.event == ChangeType.UPDATE) {
                adapter.setData(position, event.feed);
            } else if (event.event == ChangeType.REMOVE) {
                adapter.removeAt(position);
            } else if (event.event == ChangeType.ADD) {
                adapter.addData(event.feed);
            }
        }
    }

    @Subscribe
    public final void onUserDataEvent(UserDataEvent event) {
        int position = 0;
        if (event.event == ChangeType.UPDATE) {
            // position is tracked so each matching item is rebound in place.
            for (FeedExtra item : adapter.getData()) {
                int nextPosition = position + 1;
                // areEqual is a null-safe equals; each row whose user matches gets the event's
                // user object and is rebound at its position.
                if (Intrinsics.areEqual(item.getUser(), event.user)) {
                    item.setUser(event.user);
                    adapter.setData(position, item);
                }
                position = nextPosition;
            }
        } else if (event.event == ChangeType.REMOVE) {
            // removeAll edits the backing list directly, bypassing the adapter's own change
            // notifications, so the full refresh below is needed to redraw.
            CollectionsKt.removeAll(adapter.getData(), new UserFeedFilter(event));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFeedsLoaded(List<FeedExtra> list) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) getCachedView(R.id.mRefresh);
        refresh.setRefreshing(false);

        // Example: after a refresh pageIndex is 0 and the list is replaced; after two load-mores
        // it is 2 and the results are appended.
        if (pageIndex == INITIAL_PAGE_INDEX) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }

        // An empty page ends load-more so the footer stops asking for further pages; a non-empty
        // page leaves it enabled.
        if (list.isEmpty()) {
            BaseLoadMoreModule controller = adapter.getLoadMoreModule();
            controller.loadMoreEnd();
        } else {
            BaseLoadMoreModule controller = adapter.getLoadMoreModule();
            controller.loadMoreComplete();
        }
    }

    @Override
    public void onResult(APIError error) {
        CommonUtils.showToast(this, error.getMessage());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) getCachedView(R.id.mRefresh);
        refresh.setRefreshing(false);

        // A failed load stops the spinner and ends load-more just as an empty page does.
        BaseLoadMoreModule controller = adapter.getLoadMoreModule();
        controller.loadMoreEnd();
    }

    @Override
    public void onError(Throwable th) {
        CommonUtils.showToast(this, th.getMessage());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) getCachedView(R.id.mRefresh);
        refresh.setRefreshing(false);

        BaseLoadMoreModule controller = adapter.getLoadMoreModule();
        controller.loadMoreEnd();
    }

    /**
     * Pull-to-refresh handler: resets pageIndex to 0 before loading, so the result replaces the
     * list rather than being appended.
     */
    private final class RefreshAction extends Lambda implements Function0 {
        RefreshAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            FeedListFragment feedList = FeedListFragment.this;
            feedList.pageIndex = INITIAL_PAGE_INDEX;
            FeedListPresenter presenter = (FeedListPresenter) feedList.presenter;
            if (presenter != null) {
                presenter.loadPage(INITIAL_PAGE_INDEX, feedList.feedType);
            }
            return Unit.INSTANCE;
        }
    }
}
