// Stand-in for BaseRecyclerViewAdapterHelper 3.x BaseLoadMoreModule: the load-more footer of an
// adapter that implements LoadMoreModule. When the footer comes into view after a completed load it
// asks its listener for the next page; a tap on it after a failed or completed load asks again (the
// app's LoadMoreClickListener).
package com.chad.library.adapter.base.module;

import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

import app.adapter.listener.OnLoadMoreListener;
import app.loadmore.status.LoadMoreStatus;

public class BaseLoadMoreModule {

    private final BaseQuickAdapter<?, ?> adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private BaseLoadMoreView loadMoreView = LoadModuleConfig.getDefLoadMoreView();

    public LoadMoreStatus status = LoadMoreStatus.Complete;

    public BaseLoadMoreModule(BaseQuickAdapter<?, ?> adapter) {
        this.adapter = adapter;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public boolean isEnableLoadMore() {
        return enableLoadMore;
    }

    public void setEnableLoadMore(boolean enableLoadMore) {
        if (this.enableLoadMore != enableLoadMore) {
            // Switching on keeps the old status here; the library sets Complete as the footer
            // appears. So this stub's autoLoadMore stays idle after End or Loading.
            this.enableLoadMore = enableLoadMore;
            adapter.notifyDataSetChanged();
        }
    }

    public BaseLoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setLoadMoreView(BaseLoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    public void loadMoreComplete() {
        setStatus(LoadMoreStatus.Complete);
    }

    public void loadMoreEnd() {
        setStatus(LoadMoreStatus.End);
    }

    /**
     * Asks the listener for the next page now (a tap on the footer).
     */
    public void loadMore() {
        setStatus(LoadMoreStatus.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * The footer follows the data while load-more is on and someone listens.
     */
    public boolean hasLoadMoreView() {
        return enableLoadMore && loadMoreListener != null && !adapter.getData().isEmpty();
    }

    public int getLoadMorePosition() {
        return adapter.getHeaderLayoutCount() + adapter.getData().size();
    }

    /**
     * Called as the footer is bound: after a completed load the next page is asked for. The request
     * is posted, as the list is in the middle of a layout pass.
     */
    public void autoLoadMore() {
        OnLoadMoreListener listener = loadMoreListener;
        if (status == LoadMoreStatus.Complete && listener != null) {
            status = LoadMoreStatus.Loading;
            handler.post(listener::onLoadMore);
        }
    }

    private void setStatus(LoadMoreStatus status) {
        this.status = status;
        if (hasLoadMoreView()) {
            adapter.notifyItemChanged(getLoadMorePosition());
        }
    }
}
