/*
 * Binds each Action to an item_user_mine row: the user's avatar and nick, a nick colour and member
 * badge that follow the user's member flag, a caption picked by the extra type, and a lock overlay
 * that depends on the type and the session's member state. LoadMoreModule adds load-more support
 * to the list.
 */
package app.feed.action;

import android.widget.ImageView;

import app.api.model.Action;
import app.auth.CommonUtils;
import app.core.SessionStore;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

public final class UserFeedItemProvider extends BaseQuickAdapter<Action, BaseViewHolder> implements LoadMoreModule {
    @Override
    public void convert(BaseViewHolder baseViewHolder, Action action) {
        CommonUtils.loadImage((ImageView) baseViewHolder.getView(R.id.mAvatar), action.getUser().getAvatar(), false, 2);
        baseViewHolder.setText(R.id.mNick, action.getUser().getNick());
        baseViewHolder.setTextColorRes(R.id.mNick, action.getUser().getMember() == 1 ? R.color.accent : R.color.text);
        baseViewHolder.setGone(R.id.mMember, action.getUser().getMember() != 1);
        int type = action.getExtra().getType();
        // Each type from 1 to 4 has its own caption, and any other value, 0 included, falls to the
        // default one; for example, type 4 fails the first three tests and stops at the fourth.
        baseViewHolder.setText(R.id.mLocation, type != 1 ? type != 2 ? type != 3 ? type != 4 ? "与你产生了心动信号" : "关注了你" : "喜欢了你的心动信号" : "评论了你的心动信号" : "访问了你的个人主页");
        // The remove control is hidden on every row.
        baseViewHolder.setGone(R.id.mRemove, true);
        // The lock is shown only on visits and follows, and never to members
        baseViewHolder.setGone(R.id.mLockBack, action.getExtra().getType() != 1 && action.getExtra().getType() != 4 || SessionStore.INSTANCE.isMember());
        baseViewHolder.setGone(R.id.mLockIcon, action.getExtra().getType() != 1 && action.getExtra().getType() != 4 || SessionStore.INSTANCE.isMember());
    }

    public UserFeedItemProvider() {
        super(R.layout.item_user_mine, null, 2);
    }
}
