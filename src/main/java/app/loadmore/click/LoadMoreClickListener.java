/*
 * Click handler for a load-more view. It asks its BaseLoadMoreModule to load again only when the
 * module's status is Fail or Complete; clicks while Loading or at End do nothing.
 */
package app.loadmore.click;

import android.view.View;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;

import app.loadmore.status.LoadMoreStatus;

public final class LoadMoreClickListener implements View.OnClickListener {

    public final BaseLoadMoreModule controller;

    public LoadMoreClickListener(BaseLoadMoreModule controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        LoadMoreStatus status = controller.status;
        if (status == LoadMoreStatus.Fail) {
            controller.loadMore();
        } else if (status == LoadMoreStatus.Complete) {
            controller.loadMore();
        }
    }

}
