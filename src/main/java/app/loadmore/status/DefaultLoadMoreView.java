/*
 * Load-more view that inflates a single layout containing every state view. For each of the four
 * states (complete, end, fail, loading), it returns the matching child by looking it up by id in
 * the view holder.
 */
package app.loadmore.status;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.util.AdapterUtilsKt;

/**
 * Default loading view.
 */
public final class DefaultLoadMoreView extends BaseLoadMoreView {

    @Override
    public View getLoadCompleteView(BaseViewHolder viewHolder) {
        return viewHolder.getView(R.id.load_more_load_complete_view);
    }

    @Override
    public View createView(ViewGroup parent) {
        // Each id that the four getters look up must exist in the inflated
        // brvah_quick_view_load_more layout.
        return AdapterUtilsKt.getItemView(parent, R.layout.brvah_quick_view_load_more);
    }

    @Override
    public View getLoadEndView(BaseViewHolder viewHolder) {
        return viewHolder.getView(R.id.load_more_load_end_view);
    }

    @Override
    public View getLoadFailView(BaseViewHolder viewHolder) {
        return viewHolder.getView(R.id.load_more_load_fail_view);

    }

    @Override
    public View getLoadingView(BaseViewHolder viewHolder) {
        return viewHolder.getView(R.id.load_more_loading_view);
    }

}
