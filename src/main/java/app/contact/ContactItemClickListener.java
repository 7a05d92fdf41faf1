/*
 * Handles taps on a conversation row's two child views. mDelete hands that row's pair to
 * ContactFragment.deleteRecent. mItem starts a GetUserCoroutine on the fragment's presenter for
 * the row's contact id, using the fragment's context. Taps on any other id are ignored.
 */
package app.contact;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.landavex.yh.R;

import app.adapter.listener.OnItemChildClickListener;
import app.auth.CommonUtils;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class ContactItemClickListener implements OnItemChildClickListener {
    public final ContactAdapter adapter;
    public final ContactFragment fragment;

    public ContactItemClickListener(ContactAdapter contactAdapter, ContactFragment contactFragment) {
        this.adapter = contactAdapter;
        this.fragment = contactFragment;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> baseAdapter, View view, int position) {
        Intrinsics.checkNotNullParameter(baseAdapter, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(view, "view");
        int id = view.getId();
        if (id != R.id.mDelete) {
            if (id == R.id.mItem) {
                ContactFragment contactFragment = this.fragment;
                ContactPresenter contactPresenter = (ContactPresenter) contactFragment.presenter;
                // Without a presenter the tap does nothing. The context may be null if the
                // fragment is detached, and it is passed on as it is.
                if (contactPresenter != null) {
                    Context context = contactFragment.getContext();
                    // The row is read from the adapter's data list at the clicked position; its
                    // first value supplies the account id to look up.
                    String contactId = ((RecentContact) ((Pair) this.adapter.getData().get(position)).getFirst()).getContactId();
                    Intrinsics.checkNotNullExpressionValue(contactId, "data[position].first.contactId");
                    Intrinsics.checkNotNullParameter(contactId, "accid");
                    CommonUtils.launch(null, new GetUserCoroutine(contactPresenter, contactId, context), 1);
                }
            }
        } else {
            ContactFragment contactFragment = this.fragment;
            // Delete runs even without a presenter; in that case deleteRecent removes only the
            // row.
            Pair pair = (Pair) this.adapter.getData().get(position);
            contactFragment.deleteRecent(pair);
        }
    }
}
