/*
 * Lists actions with pull-to-refresh and paging. A refresh resets the page to 0 and reloads, load
 * more raises the page and loads, and initView makes the first load. showFeedItems stops the
 * spinner, then replaces the list on page 0 and appends otherwise. Both error callbacks toast the
 * message, stop the spinner and end load more. User events update or drop the actions of a given
 * user. Row taps go to ItemClickHandler.
 */
package com.landavex.yh.ui.feed.action;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landavex.yh.R;
import com.landavex.yh.widget.SwipeRefreshLayout;

import app.api.APIError;
import app.api.model.Action;
import app.mvp.BaseMvpActivity;
import app.mvp.BasePresenter;
import app.adapter.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import app.core.UserDataEvent;
import app.feed.action.ActionPresenter;
import app.feed.action.ActionCallback;
import app.feed.action.UserFeedItemProvider;
import app.feed.action.UserFeedView;
import app.auth.CommonUtils;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.greenrobot.eventbus.Subscribe;

public final class ActionActivity extends BaseMvpActivity implements UserFeedView {
    /**
     * Shared by refresh, load more and showFeedItems. Its value when a result arrives decides
     * between replacing and appending.
     */
    public int page = DEFAULT_PAGE;
    public HashMap viewCache;
    public final UserFeedItemProvider adapter;
    public static final int DEFAULT_PAGE = 0;

    @Override
    public BasePresenter createPresenter()
    {
        return new ActionPresenter();
    }

    @Override
    public void initView()
    {

        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)this.findCachedView(R.id.mRefresh);
        // Runs when the user pulls to refresh, wrapped in ActionCallback as the refresh listener.
        final class RefreshTask extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                // The page is reset before the request, so the reply reaches showFeedItems with
                // page 0 and replaces the list instead of appending to it.
                ActionActivity.this.page = 0;
                ActionPresenter presenter = (ActionPresenter) ActionActivity.this.presenter;
                if (presenter != null) {
                    presenter.loadActionList(ActionActivity.this.page);
                }
                return Unit.INSTANCE;
            }

            RefreshTask() {
                super(0);
            }
        }
        refreshLayout.setOnRefreshListener(new ActionCallback(new RefreshTask()));
        RecyclerView list = (RecyclerView)this.findCachedView(R.id.mList);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The second lookup returns the cached view, so it is the same list instance.
        list = (RecyclerView)this.findCachedView(R.id.mList);
        list.setAdapter(this.adapter);

        this.adapter.setEmptyView(R.layout.widget_empty);
        BaseLoadMoreModule loadMoreModule = this.adapter.getLoadMoreModule();
        loadMoreModule.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore() {
                ActionActivity activity = ActionActivity.this;
                // The page is raised before the request. Going from 0 to 1 makes the reply append.
                activity.page = activity.page + 1;
                ActionPresenter presenter = (ActionPresenter) ActionActivity.this.presenter;
                if (presenter != null) {
                    presenter.loadActionList(ActionActivity.this.page);
                }
            }
        });
        loadMoreModule.setEnableLoadMore(true);
        ActionPresenter presenter = (ActionPresenter) this.presenter;
        if (presenter != null) {
            // The first load uses page 0.
            presenter.loadActionList(this.page);
        }
    }

    @Subscribe
    public  final void onUserDataEvent(UserDataEvent event) {
        // UPDATE writes the updated user into every action by that user and refreshes each row
        // in place. REMOVE removes all of that user's actions and then refreshes the whole
        // list.
        switch(event.event) {
            case UPDATE: {
                // The loop keeps its own index because setData needs a position, not the action.
                int index = 0;
                for(Action action:(List<Action>) adapter.getData()){
                    if(Intrinsics.areEqual(action.getUser(), event.user)) {
                        // The action object is updated first, then passed back through setData to
                        // refresh that row.
                        action.setUser(event.user);
                        adapter.setData(index, action);
                    }
                    index++;
                }
                break;
            }
            case REMOVE:
                // Drops every action of the event's user.
                CollectionsKt.removeAll(this.adapter.getData(), new UserFilter(event));
                this.adapter.notifyDataSetChanged();
        }
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);

        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public  void onError( Throwable error) {
        String errorMessage = error.getMessage() ;
        CommonUtils.toast(this, errorMessage);
        // Stopping the spinner and ending load more keeps neither waiting after a failed request.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout)this.findCachedView(R.id.mRefresh);
        refresh.setRefreshing(false);
        this.adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public  void onResult(APIError error)
    {
        CommonUtils.toast(this, error.getMessage());
        SwipeRefreshLayout refresh = (SwipeRefreshLayout)this.findCachedView(R.id.mRefresh);
        // Handles API errors the same way as thrown errors: toast, stop the spinner, end load
        // more.
        refresh.setRefreshing(false);
        this.adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public  int getLayoutId()
    {
        return R.layout.activity_list;
    }

    @Override
    public void showFeedItems(List<Action> list) {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout)this.findCachedView(R.id.mRefresh);
        refresh.setRefreshing(false);
        if (this.page == DEFAULT_PAGE) {
            this.adapter.setList(list);
        } else {
            this.adapter.addData(list);
        }
        // An empty page ends paging. Any other page lets load more fire again.
        if (list.isEmpty()) {
            this.adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            this.adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    public  ActionActivity() {
        super( true);
        // The click listener is attached before the adapter is stored, so taps are handled from
        // the first bind.
        UserFeedItemProvider provider = new UserFeedItemProvider();
        provider.setOnItemClickListener(new ItemClickHandler(provider, this));
        adapter = provider;
    }
}
