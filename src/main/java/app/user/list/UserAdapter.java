/*
 * A list adapter that binds each User to an item_user row showing the avatar, nickname, member
 * badge and city.
 */
package app.user.list;

import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import app.api.model.User;
import app.auth.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.loadmore.click.LoadMoreCallback;

public final class UserAdapter extends BaseQuickAdapter implements LoadMoreCallback {
    public UserAdapter() {
        super(R.layout.item_user, null, 2);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // Items must be User objects; anything else throws ClassCastException.
        User user = (User) item;
        CommonUtils.loadImage((ImageView) holder.getView(R.id.mAvatar), user.getAvatar(), false, 2);
        holder.setText(R.id.mNick, user.getNick());
        // The member badge shows only when getMember() is exactly 1, and any other value hides it.
        holder.setGone(R.id.mMember, user.getMember() != 1);
        holder.setText(R.id.mLocation, user.getCity());
    }
}
