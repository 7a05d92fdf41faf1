/*
 * Binds each Product to a row of the item_product layout, showing its name, price, original price
 * and savings. The row at selectedPosition gets the accent border.
 */
package app.ui.mine.member;

import app.api.model.Product;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.landavex.yh.R;

import java.math.BigDecimal;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductAdapter extends BaseQuickAdapter {

    /**
     * Starts at 1, so the second row is highlighted until this field changes.
     */
    public int selectedPosition = 1;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object obj) {
        Product product = (Product) obj;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        Intrinsics.checkNotNullParameter(product, "item");
        // Read at bind time only, so rows already bound keep their border until they are rebound.
        baseViewHolder.setBackgroundResource(R.id.mItem, baseViewHolder.getAdapterPosition() == this.selectedPosition ? R.drawable.ui_stroke_accent : R.drawable.ui_stroke_primary_light);
        baseViewHolder.setText(R.id.mName, product.getName());
        // toPlainString keeps values such as 1E+2 printed as 100.
        baseViewHolder.setText(R.id.mPrice, product.getPrice().toPlainString());
        baseViewHolder.setText(R.id.mOriginal, "原价¥" + product.getOriginal().toPlainString());
        // Savings are original minus price. For example, 30.00 and 18.00 give 12.00; a price above
        // the original gives a negative amount.
        BigDecimal subtract = product.getOriginal().subtract(product.getPrice());
        Intrinsics.checkNotNullExpressionValue(subtract, "this.subtract(other)");
        baseViewHolder.setText(R.id.mSave, "立省" + subtract.toPlainString() + "元");
    }

    public ProductAdapter(List<Product> list) {
        super(R.layout.item_product, list);
        Intrinsics.checkNotNullParameter(list, "data");
    }
}
