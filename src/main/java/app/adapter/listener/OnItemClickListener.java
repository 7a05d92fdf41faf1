package app.adapter.listener;

import android.view.View;

import app.adapter.LoadMoreAdapter;

public interface OnItemClickListener {
    /**
     * Reports a click on a whole item at the given position.
     */
    void onItemClick(LoadMoreAdapter<?, ?> adapter, View view, int position);
}
