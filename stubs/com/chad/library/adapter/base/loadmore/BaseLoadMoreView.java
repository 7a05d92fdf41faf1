// Stand-in for BaseRecyclerViewAdapterHelper 3.x BaseLoadMoreView: the load-more footer, which shows
// one of its four views for the module's status. Subclasses (the app's DefaultLoadMoreView and its
// providers) inflate the footer and say which child is which.
package com.chad.library.adapter.base.loadmore;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.loadmore.status.LoadMoreStatus;

public abstract class BaseLoadMoreView {

    public abstract View createView(ViewGroup parent);

    public abstract View getLoadingView(BaseViewHolder holder);

    public abstract View getLoadCompleteView(BaseViewHolder holder);

    public abstract View getLoadEndView(BaseViewHolder holder);

    public abstract View getLoadFailView(BaseViewHolder holder);

    // Hides all four first, so a view shared by two states still shows for either.
    public void convert(BaseViewHolder holder, LoadMoreStatus status) {
        getLoadingView(holder).setVisibility(View.GONE);
        getLoadCompleteView(holder).setVisibility(View.GONE);
        getLoadEndView(holder).setVisibility(View.GONE);
        getLoadFailView(holder).setVisibility(View.GONE);
        View shown;
        switch (status) {
            case Loading:
                shown = getLoadingView(holder);
                break;
            case Fail:
                shown = getLoadFailView(holder);
                break;
            case End:
                shown = getLoadEndView(holder);
                break;
            default:
                shown = getLoadCompleteView(holder);
                break;
        }
        shown.setVisibility(View.VISIBLE);
    }
}
