/*
 * Binds each FileItem to an item_picker cell: the path is loaded as the cover image, and the
 * mSelectedText badge is shown only for selected items, displaying the item's index.
 */
package app.ui.picker;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import app.auth.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PickerAdapter extends BaseQuickAdapter {

    public PickerAdapter() {
        super(R.layout.item_picker, null, 2);
    }

    @Override
    public void convert(BaseViewHolder holder, Object data) {
        FileItem item = (FileItem) data;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");

        CommonUtils.loadImage((ImageView) holder.getView(R.id.mCoverImage), item.path, false, 2);

        // Both calls run on every bind, so the index text is written even while the badge is
        // hidden.
        holder.setGone(R.id.mSelectedText, !item.selected)
                .setText(R.id.mSelectedText, String.valueOf(item.index));
    }
}
