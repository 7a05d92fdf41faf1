/*
 * Routes taps on child views inside the feed rows of the profile list. An image tap opens
 * ImageActivity with the row's image list, a more tap shows a report menu for the row, and a thumb
 * tap asks the presenter to set the thumb. The row is read from the adapter's data at the tapped
 * position, so that position must index the adapter's current list. Taps on any other view id do
 * nothing.
 */
package com.landavex.yh.ui.common.user;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;
import com.landavex.yh.ui.common.ImageActivity;

import app.api.model.FeedExtra;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.adapter.listener.OnItemChildClickListener;
import app.feed.FeedAdapter;
import app.user.presenter.ReportMenu;
import app.user.presenter.UserPresenter;
import app.auth.CommonUtils;

import java.util.List;

import kotlin.Pair;

import org.jetbrains.anko.internals.AnkoInternals;

public final class ChildClickHandler implements OnItemChildClickListener {
    public final FeedAdapter adapter;
    public final UserActivity owner;

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseAdapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.mImage) {
            UserActivity activity = this.owner;
            // The whole image list of the feed is sent, not just the tapped image.
            List images = ((FeedExtra)this.adapter.getData().get(position)).getFeed().getImage();
            // The start position is the constant 0.
            AnkoInternals.internalStartActivity(activity, ImageActivity.class, new Pair[]{new Pair<>("data", images), new Pair<>("position", Integer.valueOf(0))});
        } else if (id == R.id.mMore) {
            UserActivity activity = this.owner;
            FeedExtra feed = (FeedExtra)this.adapter.getData().get(position);
            CommonUtils.showDialog(activity, new ReportMenu(activity, feed));
        } else if (id == R.id.mThumb) {
            // Without a presenter the thumb tap is ignored.
            UserPresenter presenter = (UserPresenter) this.owner.presenter;
            if (presenter != null) {
                FeedExtra feed = (FeedExtra) this.adapter.getData().get(position);
                presenter.setThumb(feed);
            }
        }

    }

    /**
     * UserActivity builds this in its constructor with its own adapter, so both lookups read the
     * list that is on screen.
     */
    public ChildClickHandler(FeedAdapter adapter, UserActivity owner) {
        this.adapter = adapter;
        this.owner = owner;
    }

}
