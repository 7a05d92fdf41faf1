/*
 * Binds one recent-conversation row from a Pair whose first value is the RecentContact and whose
 * second is the peer's NimUserInfo. The constructor registers mItem and mDelete as child-click
 * targets, so the fragment's listener can tell opening a row from deleting it.
 */
package app.contact;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.landavex.yh.R;

import app.auth.CommonUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ContactAdapter extends BaseQuickAdapter {
    public ContactAdapter() {
        super(R.layout.item_contact, null, 2);
        addChildClickViewIds(R.id.mItem, R.id.mDelete);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object value) {
        // Every adapter item must be a Pair; any other type throws ClassCastException here.
        Pair item = (Pair) value;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        RecentContact contact = (RecentContact) item.getFirst();
        baseViewHolder.setText(R.id.mMessage, CommonUtils.getContentText(contact));
        baseViewHolder.setText(R.id.mTime, CommonUtils.formatDate(contact.getTime(), "MM/dd HH:mm"));
        // The unread marker is hidden when the count is zero or below, so it shows only for
        // conversations with unread messages.
        baseViewHolder.setGone(R.id.mUnread, contact.getUnreadCount() <= 0);
        // ContactPresenter builds pairs only when it has a NimUserInfo, so this cast holds for
        // rows it produced.
        UserInfo userInfo = (NimUserInfo) item.getSecond();
        CommonUtils.loadImage((ImageView) baseViewHolder.getView(R.id.mAvatar), userInfo.getAvatar(), false, 2);
        baseViewHolder.setText(R.id.mNick, userInfo.getName());
    }
}
