// Stand-in for BaseRecyclerViewAdapterHelper 3.x BaseDelegateMultiAdapter: a BaseQuickAdapter whose
// rows take their item type, and the layout for that type, from a multi-type delegate (the app's
// LayoutPositionFinder).
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import app.adapter.layout.LayoutPositionFinder;

public abstract class BaseDelegateMultiAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    private LayoutPositionFinder<T> multiTypeDelegate;

    // Bit 0 of defaultsMask asks for the default data, a fresh empty list, instead of the given one.
    public BaseDelegateMultiAdapter(List<T> data, int defaultsMask) {
        super(0, (defaultsMask & 1) != 0 ? null : data);
    }

    public void setMultiTypeDelegate(LayoutPositionFinder<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return multiTypeDelegate.getPosition(getData(), position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return multiTypeDelegate.layouts.get(viewType);
    }
}
