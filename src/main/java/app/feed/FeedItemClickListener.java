/*
 * Routes taps on child views of a feed row to an action chosen by the tapped view's id: the user
 * profile, the image viewer, the thumb coroutine or the more-menu dialog. Each branch looks up the
 * row's FeedExtra in the adapter's data by the given position, and uses the fragment for its
 * context, activity and presenter.
 */
package app.feed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;
import com.landavex.yh.ui.common.ImageActivity;
import com.landavex.yh.ui.common.container.ContainerActivity;
import com.landavex.yh.ui.common.user.UserActivity;

import java.util.List;

import app.adapter.listener.OnItemChildClickListener;
import app.api.model.FeedExtra;
import app.api.model.User;
import app.auth.CommonUtils;
import app.core.SessionStore;

public final class FeedItemClickListener implements OnItemChildClickListener {
    public final FeedAdapter adapter;
    public final FeedListFragment fragment;

    public FeedItemClickListener(FeedAdapter feedAdapter, FeedListFragment feedListFragment) {
        this.adapter = feedAdapter;
        this.fragment = feedListFragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseAdapter, View view, int position) {
        // Stays false unless the more-menu branch finds the row's user id equal to the session's
        // user id; the dialog receives it to tell the user's own posts apart.
        boolean own = false;
        if (view.getId() == R.id.mAvatar) {
            FeedListFragment feedList = this.fragment;
            User user = (adapter.getData().get(position)).getUser();
            // Guests get the login dialog instead of the profile; the host activity must be a
            // ContainerActivity for this cast, and when the fragment is detached nothing happens.
            if (SessionStore.isGuest) {
                ContainerActivity activity = (ContainerActivity) feedList.getActivity();
                if (activity != null) {
                    activity.showLoginDialog();
                    return;
                }
                return;
            }
            UserActivity.start(feedList.getContext(), user);
        } else if (view.getId() == R.id.mImage) {
            FeedListFragment feedList = this.fragment;
            List<String> image = (adapter.getData().get(position)).getFeed().getImage();
            if (SessionStore.isGuest) {
                ContainerActivity activity = (ContainerActivity) feedList.getActivity();
                if (activity != null) {
                    activity.showLoginDialog();
                    return;
                }
                return;
            }
            // Opens the viewer on the feed's image list starting at index 0, the first image.
            ImageActivity.launch(feedList.getContext(), image, 0);
        } else if (view.getId() == R.id.mThumb) {
            // There is no guest check here; the tap is ignored when the fragment has no presenter.
            if (this.fragment.presenter != null) {
                FeedExtra feedExtra = adapter.getData().get(position);
                CommonUtils.launch(null, new SetThumbCoroutine(feedExtra), 1);
            }
        } else if (view.getId() == R.id.mMore) {
            FeedListFragment feedList = this.fragment;
            FeedExtra feedExtra = adapter.getData().get(position);

            if (SessionStore.INSTANCE.getUserId() == feedExtra.getUser().getId()) {
                own = true;
            }
            CommonUtils.showDialog(feedList, new MoreMenuDialogLambda(feedList, own, feedExtra));
        }
    }
}
