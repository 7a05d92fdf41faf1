/*
 * Callback for a click on a child view inside a BaseQuickAdapter item, given that item's adapter
 * position.
 */
package app.adapter.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public interface OnItemChildClickListener {
    void onItemChildClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int position);
}
