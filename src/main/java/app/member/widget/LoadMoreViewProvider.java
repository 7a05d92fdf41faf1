/*
 * Builds the load-more footer from widget_loadmore and maps the loading, fail, complete and end
 * states onto its mLoading, mFail and mEnd views. It differs from LoadMoreFullViewProvider only in
 * the layout it inflates.
 */
package app.member.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

public final class LoadMoreViewProvider
        extends BaseLoadMoreView {
    @Override
    public View getLoadCompleteView(BaseViewHolder holder) {
        // Both complete and end return mEnd, so those two states share one view.
        return holder.getView(R.id.mEnd);
    }

    @Override
    public View getLoadEndView(BaseViewHolder holder) {
        return holder.getView(R.id.mEnd);
    }

    @Override
    public View getLoadFailView(BaseViewHolder holder) {
        return holder.getView(R.id.mFail);
    }

    @Override
    public View getLoadingView(BaseViewHolder holder) {
        return holder.getView(R.id.mLoading);
    }

    @Override
    public View createView(ViewGroup parent) {
        // The footer is inflated with parent for layout params but not attached, which leaves
        // attachment to the adapter.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_loadmore, parent, false);
    }
}
