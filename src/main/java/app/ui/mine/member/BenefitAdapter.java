/*
 * Binds each Benefit to a row of the item_benefit layout, filling its icon, name and description.
 */
package app.ui.mine.member;

import app.api.model.Benefit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BenefitAdapter extends BaseQuickAdapter {

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        // The adapter is untyped, so any item that is not a Benefit fails here with a
        // ClassCastException.
        Benefit benefit = (Benefit) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(benefit, "item");
        // getImage supplies a drawable resource id, not a path or URL.
        baseViewHolder.setImageResource(R.id.mIcon, benefit.getImage());
        baseViewHolder.setText(R.id.mName, benefit.getName());
        baseViewHolder.setText(R.id.mDescription, benefit.getDescription());
    }

    public BenefitAdapter(List<Benefit> list) {
        super(R.layout.item_benefit, list);
    }
}
