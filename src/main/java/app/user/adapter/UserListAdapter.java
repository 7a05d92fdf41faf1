/*
 * Binds User rows into item_user_mine cells for one list type fixed at construction. That type
 * decides which controls appear: the remove button only on the block list, and the lock overlays
 * only on the notice and return lists when the session has no membership. Remove taps are
 * registered as child clicks so the owning screen can handle them, and LoadMoreModule adds paging
 * support.
 */
package app.user.adapter;

import android.widget.ImageView;

import app.api.FeedType;
import app.api.model.User;
import app.auth.CommonUtils;
import app.core.SessionStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

public final class UserListAdapter extends BaseQuickAdapter implements LoadMoreModule {

    @Override
    public void convert(BaseViewHolder helper, Object data) {
        // Every item must be a User; any other type throws ClassCastException.
        final User user = (User)data;
        final ImageView imageView = helper.getView(R.id.mAvatar);
        CommonUtils.loadImage(imageView, user.getAvatar(), false, 2);
        helper.setText(R.id.mNick, user.getNick());
        // setGone hides the view when its flag is true, so the member badge shows only when
        // getMember() is exactly 1; a value of 0 or 2 hides it.
        helper.setGone(R.id.mMember, user.getMember() != 1);
        helper.setText(R.id.mLocation, user.getCity());
        helper.setGone(R.id.mRemove, this.type != FeedType.BLOCK);
        // Lock overlays are shown only to non-members on the notice and return lists
        helper.setGone(R.id.mLockBack, (this.type != FeedType.NOTICE && this.type != FeedType.RETURN) || SessionStore.INSTANCE.isMember());
        // This uses the same condition as the line above, so the lock icon and its backing always
        // show or hide together.
        helper.setGone(R.id.mLockIcon, (this.type != FeedType.NOTICE && this.type != FeedType.RETURN) || SessionStore.INSTANCE.isMember());
    }

    public final FeedType type;

    public UserListAdapter(FeedType type) {
        // The adapter starts with no data; rows arrive later through the adapter's data methods.
        super(R.layout.item_user_mine, null);
        this.type = type;
        // Registering mRemove routes its taps to the child click listener; the button is visible
        // only in block lists.
        this.addChildClickViewIds(new int[] { R.id.mRemove });
    }
}
