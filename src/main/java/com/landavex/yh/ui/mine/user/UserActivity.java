/*
 * Paged list of users for one FeedType, taken from the "data" intent extra. initView builds the
 * adapter and its two listeners, sets the title, and asks UserListPresenter for the first page;
 * the presenter answers through showUsers, onError or onResult. The page field is shared by the
 * refresh action, the load-more listener and showUsers: refresh resets it to 0, load-more
 * increments it before requesting, and showUsers uses it to choose between replacing and
 * appending. EventBus subscriptions keep rows in step with user edits and membership changes.
 */
package com.landavex.yh.ui.mine.user;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.fondesa.recyclerviewdivider.BaseDividerItemDecoration;
import com.fondesa.recyclerviewdivider.DividerBuilder;
import com.landavex.yh.R;
import com.landavex.yh.widget.SwipeRefreshLayout;
import com.landavex.yh.widget.Toolbar;

import app.adapter.listener.OnLoadMoreListener;
import app.api.APIError;
import app.api.FeedType;
import app.api.model.User;
import app.auth.CommonUtils;
import app.core.SessionStore;
import app.core.UserDataEvent;
import app.core.UserEvent;
import app.feed.action.ActionCallback;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;
import app.user.adapter.UserListAdapter;
import app.user.adapter.UserListPresenter;
import app.user.adapter.UserListView;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

public final class UserActivity extends BaseMvpActivity implements UserListView {

    /**
     * Opens the user list of the given type.
     */
    public static final void start(Context context, FeedType type) {
        // A null context is ignored; the type travels as a Serializable extra that initView reads
        // back.
        if (context != null) {
            AnkoInternals.internalStartActivity(context, UserActivity.class, new Pair[]{new Pair<>("data", type)});
        }
    }

    public UserActivity() {
        super(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        // Snapshot of membership at creation, compared in onUserEvent to detect a change.
        this.member = SessionStore.INSTANCE.isMember();
        FeedType type;
        if ((type = (FeedType) getIntent().getSerializableExtra("data")) == null)
            type = FeedType.VISIT;

        this.type = type;
        UserListAdapter adapter = new UserListAdapter(type);
        adapter.setOnItemClickListener(new ItemClickListener(adapter, this));
        adapter.setOnItemChildClickListener(new ItemChildClickListener(adapter, this));
        this.adapter = adapter;
        Toolbar toolbar = (Toolbar) getCachedView(R.id.mToolbar);
        // Only FOLLOW, NOTICE, RETURN and BLOCK have a title; every other type gets an empty one.
        toolbar.setTitle(this.type != FeedType.FOLLOW
                ? this.type != FeedType.NOTICE ? this.type != FeedType.RETURN ? this.type != FeedType.BLOCK ? "" : "\u9ed1\u540d\u5355" : "\u6211\u7684\u8bbf\u5ba2"
                : "\u6211\u7684\u7c89\u4e1d" : "\u6211\u7684\u5173\u6ce8");

        // Pull to refresh reloads from the first page
        final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
            RefreshAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                UserActivity activity = UserActivity.this;
                // Resetting before the request makes showUsers replace the list instead of
                // appending to it.
                activity.page = 0;
                UserListPresenter presenter = (UserListPresenter) activity.presenter;
                if (presenter != null) {
                    presenter.loadUsers(activity.type, 0);
                }
                return Unit.INSTANCE;
            }
        }

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) getCachedView(R.id.mRefresh);
        // The Function0 is wrapped in ActionCallback to serve as the refresh listener.
        refresh.setOnRefreshListener(new ActionCallback(new RefreshAction()));
        RecyclerView list = (RecyclerView) getCachedView(R.id.mList);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(this.adapter);
        DividerBuilder builder = new DividerBuilder(this);
        builder.colorRes(R.color.primary_light);
        builder.size(1, 1);
        builder.showLastDivider();
        BaseDividerItemDecoration divider = builder.build();
        divider.addTo(list);
        this.adapter.setEmptyView(R.layout.widget_empty);
        BaseLoadMoreModule loadMore = this.adapter.getLoadMoreModule();
        loadMore.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                // Pre-increment: after page 0, the first scroll to the end requests page 1, then
                // page 2, and so on.
                int next = ++page;
                UserListPresenter presenter = (UserListPresenter) UserActivity.this.presenter;
                if (presenter != null) {
                    presenter.loadUsers(UserActivity.this.type, next);
                }
            }
        });
        loadMore.setEnableLoadMore(true);
        UserListPresenter presenter = (UserListPresenter) this.presenter;
        if (presenter != null) {
            // page is still 0 on a new instance, so this first response replaces the list.
            presenter.loadUsers(this.type, this.page);
        }
    }

    @Subscribe
    public final void onUserDataEvent(UserDataEvent event) {
        UserListAdapter adapter;
        int index;
        // The lookup depends on User equality. Users not in the current list are ignored, and
        // event kinds other than UPDATE and REMOVE do nothing.
        if (-1 != (index = (adapter = this.adapter).getData().indexOf(event.user))) {
            switch (event.event) {
                case UPDATE:
                    // Replacing at the same index rebinds just that row with the edited user.
                    this.adapter.setData(index, event.user); break;
                case REMOVE:
                    this.adapter.removeAt(index); break;
            }

        }
    }

    /**
     * Rebinds the notice and return lists when the membership state changes.
     */
    @Subscribe
    public final void onUserEvent(UserEvent event) {
        // Only USER_UPDATE is handled. Only NOTICE and RETURN are rebound,
        // because their item taps depend on membership in ItemClickListener.
        if (event == UserEvent.USER_UPDATE) {
            FeedType type = this.type;
            if (type == FeedType.NOTICE || type == FeedType.RETURN) {
                SessionStore store = SessionStore.INSTANCE;
                // Only a real change triggers a rebind; repeated USER_UPDATE events with the same
                // membership status do nothing.
                if (store.isMember() != member) {
                    member = store.isMember();
                    // notifies the adapter's observers that the data changed
                    this.adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return new UserListPresenter();
    }

    @Override
    public void showUsers(List<User> list) {
        ((SwipeRefreshLayout) getCachedView(R.id.mRefresh)).setRefreshing(false);
        UserListAdapter adapter;
        // Page 0 means a first load or refresh, so the list is replaced; any higher page is
        // appended, e.g. page 2 adds its users after those of pages 0 and 1.
        if (this.page == 0) {
            this.adapter.setList(list);
        }
        else {
            adapter = this.adapter;
            adapter.addData(list);
        }

        // An empty page ends load-more so no further pages are requested; a non-empty page re-arms
        // it for the next scroll.
        if (list.isEmpty()) {
            this.adapter.getLoadMoreModule().loadMoreEnd();
        }
        else {
            this.adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onError(Throwable error) {
        CommonUtils.showToast(this, error.getMessage());
        ((SwipeRefreshLayout) getCachedView(R.id.mRefresh)).setRefreshing(false);
        // Failures also end load-more, so paging stops after an error.
        this.adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onResult(APIError error) {
        CommonUtils.showToast(this, error.getMessage());
        ((SwipeRefreshLayout) getCachedView(R.id.mRefresh)).setRefreshing(false);
        // API-level errors get the same handling as onError.
        this.adapter.getLoadMoreModule().loadMoreEnd();
    }

    public HashMap viewCache;

    /**
     * VISIT until initView reads the intent.
     */
    public FeedType type = FeedType.VISIT;

    public UserListAdapter adapter;

    public boolean member;

    /**
     * Index of the last requested page, starting at 0.
     */
    public int page;

    /**
     * Looks a view up once and caches it by id.
     */
    public View getCachedView(int resId) {
        if (viewCache == null)
            viewCache = new HashMap();

        // As in SettingsActivity, a null entry is looked up again instead of being served from the
        // cache.
        View view = (View) viewCache.get(resId);
        if (view != null)
            return view;

        Object found;
        viewCache.put(resId, found = findViewById(resId));
        return (View) found;
    }
}
