/*
 * Callback with one argument-free method, onLoadMore, that returns nothing.
 */
package app.adapter.listener;

public interface OnLoadMoreListener {

    void onLoadMore();

}
