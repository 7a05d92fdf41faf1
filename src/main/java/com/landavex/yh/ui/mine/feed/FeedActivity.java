/*
 * Pages through the feeds of the user whose id is in the "data" extra, with pull-to-refresh and
 * load-more both driving loadPage through the shared page field. Refresh resets page to
 * DEFAULT_PAGE and load-more increments it. showFeeds reads that same field to decide between
 * replacing and appending, so page must already hold the requested value when the presenter
 * answers. Item taps open the image, run SetThumbCoroutine on the feed, or show FeedMoreDialog.
 * onFeedDataEvent applies FeedDataEvent updates and removals to the items already in the list.
 */
package com.landavex.yh.ui.mine.feed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.landavex.yh.R;
import com.landavex.yh.ui.common.ImageActivity;
import com.landavex.yh.widget.SwipeRefreshLayout;

import app.api.APIError;
import app.api.model.FeedExtra;
import app.auth.CommonUtils;
import app.core.ChangeType;
import app.core.FeedDataEvent;
import app.core.SessionStore;
import app.feed.FeedAdapter;
import app.feed.SetThumbCoroutine;
import app.mine.feed.ActionWrapper;
import app.mine.feed.FeedMoreDialog;
import app.mine.feed.FeedPresenter;
import app.mine.feed.FeedView;
import app.mvp.BaseMvpActivity;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;

/**
 * The feeds of one user (extra "data" = user id), paged, with like, delete and report.
 */
public final class FeedActivity extends BaseMvpActivity<FeedPresenter> implements FeedView {
    /**
     * The first page number. showFeeds treats a result for this page as a fresh list.
     */
    public static final int DEFAULT_PAGE = 0;

    public int page = DEFAULT_PAGE;
    public long userId;
    public final FeedAdapter adapter = new FeedAdapter();
    public HashMap<Integer, View> viewCache;

    public FeedActivity() {
        super(true);
    }

    @Override
    public FeedPresenter createPresenter() {
        return new FeedPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_feed;
    }

    @Override
    public void initView() {
        // A missing extra becomes user id 0.
        userId = getIntent().getLongExtra("data", 0);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) findCachedView(R.id.mRefresh);
        refresh.setOnRefreshListener(new ActionWrapper(() -> {
            page = DEFAULT_PAGE;
            loadPage();
            return Unit.INSTANCE;
        }));
        RecyclerView list = (RecyclerView) findCachedView(R.id.mList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setEmptyView(R.layout.widget_empty);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            FeedExtra feed = adapter.getData().get(position);
            if (view.getId() == R.id.mImage) {
                // Opens the feed's image starting at position 0.
                ImageActivity.launch(this, feed.getFeed().getImage(), 0);
            } else if (view.getId() == R.id.mThumb) {
                CommonUtils.launch(null, new SetThumbCoroutine(feed), 1);
            } else if (view.getId() == R.id.mMore) {
                // The dialog is told whether the feed belongs to the logged-in user, found by
                // comparing the session user id with the feed author's id.
                CommonUtils.showDialog(this, new FeedMoreDialog(this, SessionStore.getUserId() == feed.getUser().getId(), feed));
            }
        });
        BaseLoadMoreModule loadMore = adapter.getLoadMoreModule();
        loadMore.setOnLoadMoreListener(() -> {
            // After page 0 is shown, the first load-more asks for page 1, the next for page 2.
            page++;
            loadPage();
        });
        loadMore.setEnableLoadMore(true);
        // The first request is for DEFAULT_PAGE, because page starts there.
        loadPage();
    }

    public final void loadPage() {
        if (presenter != null) {
            presenter.getFeedList(page, userId);
        }
    }

    @Subscribe
    public final void onFeedDataEvent(FeedDataEvent event) {
        // The lookup relies on FeedExtra's equals. A feed that is not in the list gives -1 and the
        // event is ignored.
        int position = adapter.getData().indexOf(event.feed);
        if (position != -1) {
            if (event.event == ChangeType.UPDATE) {
                // The list item is replaced by the event's own object.
                adapter.setData(position, event.feed);
            } else if (event.event == ChangeType.REMOVE) {
                adapter.removeAt(position);
            }
        }
    }

    @Override
    public void showFeeds(List<FeedExtra> list) {
        ((SwipeRefreshLayout) findCachedView(R.id.mRefresh)).setRefreshing(false);
        // If page is still DEFAULT_PAGE, this was a first load or a refresh, so the list is
        // replaced. Any other page is appended.
        if (page == DEFAULT_PAGE) {
            adapter.setList(list);
        } else {
            adapter.addData(list);
        }
        // Only an empty page ends load-more. A non-empty page lets it ask again, even if the page
        // is short.
        if (list.isEmpty()) {
            adapter.getLoadMoreModule().loadMoreEnd();
        } else {
            adapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void onResult(APIError error) {
        CommonUtils.toast(this, error.getMessage());
        ((SwipeRefreshLayout) findCachedView(R.id.mRefresh)).setRefreshing(false);
        // A failed load-more leaves page incremented, and load-more is marked as ended rather than
        // left to retry.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    @Override
    public void onError(Throwable throwable) {
        CommonUtils.toast(this, throwable.getMessage());
        ((SwipeRefreshLayout) findCachedView(R.id.mRefresh)).setRefreshing(false);
        // Same handling as onResult: stop the refresh spinner and end load-more.
        adapter.getLoadMoreModule().loadMoreEnd();
    }

    public View findCachedView(int id) {
        // The map is created on first lookup. A view that is not found is stored as null and
        // searched for again next time.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
