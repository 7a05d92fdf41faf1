/*
 * Binds each Gallery in the list to an item_gallery row by loading the Gallery's image into the
 * row's mItem ImageView through CommonUtils.loadImage.
 */
package app.ui.gallery;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import app.api.model.Gallery;
import app.auth.CommonUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryAdapter extends BaseQuickAdapter {

    public GalleryAdapter(List<Gallery> data) {
        super(R.layout.item_gallery, data);
    }

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // The cast runs before the null checks, so an item that is not a Gallery fails with
        // ClassCastException before either check.
        Gallery gallery = (Gallery) item;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(gallery, "item");
        CommonUtils.loadImage((ImageView) holder.getView(R.id.mItem), gallery.getImage(), false, 2);
    }
}
