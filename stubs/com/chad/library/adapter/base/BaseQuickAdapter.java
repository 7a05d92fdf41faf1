// Stand-in for BaseRecyclerViewAdapterHelper 3.x BaseQuickAdapter: a RecyclerView adapter over a list
// of items, each bound by convert() into a row inflated from the adapter's layout. Around the data: a
// header row while mHeaderLayout holds views, an empty view while the list is empty, and a load-more
// footer when the adapter implements LoadMoreModule (the app's LoadMoreCallback). Item and
// child-view clicks reach the app's listeners with the item's position in the data.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.util.AdapterUtilsKt;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

import app.adapter.listener.OnItemChildClickListener;
import app.adapter.listener.OnItemClickListener;
import app.loadmore.click.LoadMoreCallback;
import app.loadmore.click.LoadMoreClickListener;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    private static final int HEADER_VIEW = -100;
    private static final int LOAD_MORE_VIEW = -101;
    private static final int EMPTY_VIEW = -102;

    private final int layoutResId;
    private final List<T> data;
    private final BaseLoadMoreModule loadMoreModule;
    private final LinkedHashSet<Integer> childClickViewIds = new LinkedHashSet<>();
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private int emptyLayoutResId;
    private RecyclerView recyclerView;

    /**
     * The header views; shown as one row above the data while it holds any.
     */
    public LinearLayout mHeaderLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
        this.loadMoreModule = this instanceof LoadMoreCallback ? new BaseLoadMoreModule(this) : null;
    }

    // Bit 1 of defaultsMask asks for the default data, a fresh empty list, instead of the given one.
    public BaseQuickAdapter(int layoutResId, List<T> data, int defaultsMask) {
        this(layoutResId, (defaultsMask & 2) != 0 ? null : data);
    }

    protected abstract void convert(VH holder, T item);

    public List<T> getData() {
        return data;
    }

    public Context getContext() {
        return recyclerView.getContext();
    }

    public BaseLoadMoreModule getLoadMoreModule() {
        if (loadMoreModule == null) {
            throw new IllegalStateException(getClass().getName() + " does not implement LoadMoreModule");
        }
        return loadMoreModule;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int viewId : viewIds) {
            childClickViewIds.add(viewId);
        }
    }

    public void setEmptyView(int layoutResId) {
        this.emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /**
     * True while the empty view stands in for the whole list (no header, no footer).
     */
    public boolean hasEmptyView() {
        return emptyLayoutResId != 0 && data.isEmpty();
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 && !hasEmptyView() ? 1 : 0;
    }

    /**
     * This stub leaves the load-more state as it was, while the library's setList also resets its
     * load-more module.
     */
    public void setList(Collection<? extends T> list) {
        if (list != data) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyAdded(data.size() - 1, 1);
    }

    public void addData(int position, T item) {
        data.add(position, item);
        notifyAdded(position, 1);
    }

    public void addData(Collection<? extends T> items) {
        int position = data.size();
        data.addAll(items);
        notifyAdded(position, items.size());
    }

    /**
     * An index past the end throws here, while the library ignores it and changes nothing.
     */
    public void setData(int index, T item) {
        data.set(index, item);
        notifyItemChanged(getHeaderLayoutCount() + index);
    }

    /**
     * A position past the end throws here, while the library ignores it. This stub also sends only
     * the removal notice, while the library also tells the rows after the removed one to rebind.
     */
    public void removeAt(int position) {
        data.remove(position);
        // An emptied list trades header, rows and footer for the empty view.
        if (data.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(getHeaderLayoutCount() + position);
        }
    }

    private void notifyAdded(int position, int count) {
        // The first items replace the empty view and bring header and footer back.
        if (data.size() == count) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + position, count);
        }
    }

    protected int getDefItemViewType(int position) {
        return 0;
    }

    protected int getItemLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    public int getItemCount() {
        if (hasEmptyView()) {
            return 1;
        }
        int count = getHeaderLayoutCount() + data.size();
        if (loadMoreModule != null && loadMoreModule.hasLoadMoreView()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasEmptyView()) {
            return EMPTY_VIEW;
        }
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        int index = position - headerCount;
        return index < data.size() ? getDefItemViewType(index) : LOAD_MORE_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case HEADER_VIEW:
                ViewParent oldParent = mHeaderLayout.getParent();
                if (oldParent instanceof ViewGroup) {
                    ((ViewGroup) oldParent).removeView(mHeaderLayout);
                }
                return (VH) new BaseViewHolder(mHeaderLayout);
            case EMPTY_VIEW:
                return (VH) new BaseViewHolder(AdapterUtilsKt.getItemView(parent, emptyLayoutResId));
            case LOAD_MORE_VIEW:
                BaseViewHolder footer = new BaseViewHolder(loadMoreModule.getLoadMoreView().createView(parent));
                footer.itemView.setOnClickListener(new LoadMoreClickListener(loadMoreModule));
                return (VH) footer;
            default:
                VH holder = (VH) new BaseViewHolder(AdapterUtilsKt.getItemView(parent, getItemLayoutId(viewType)));
                bindClickListeners(holder);
                return holder;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bindClickListeners(VH holder) {
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(this, v, position - getHeaderLayoutCount());
                }
            });
        }
        if (onItemChildClickListener != null) {
            for (int viewId : childClickViewIds) {
                View child = holder.itemView.findViewById(viewId);
                if (child != null) {
                    child.setOnClickListener(v -> {
                        int position = holder.getAdapterPosition();
                        if (position != RecyclerView.NO_POSITION) {
                            onItemChildClickListener.onItemChildClick((BaseQuickAdapter) this, v, position - getHeaderLayoutCount());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOAD_MORE_VIEW:
                loadMoreModule.autoLoadMore();
                loadMoreModule.getLoadMoreView().convert(holder, loadMoreModule.status);
                break;
            default:
                convert(holder, data.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        // In a grid, header, empty view and footer take a whole row.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == HEADER_VIEW || type == EMPTY_VIEW || type == LOAD_MORE_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
