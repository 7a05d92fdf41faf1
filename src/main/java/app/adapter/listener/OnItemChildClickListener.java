package app.adapter.listener;

import android.view.View;

import app.adapter.LoadMoreAdapter;

public interface OnItemChildClickListener {
    /**
     * Reports a click on a child view inside an item at the given position.
     */
    void onItemChildClick(LoadMoreAdapter adapter, View view, int position);
}
