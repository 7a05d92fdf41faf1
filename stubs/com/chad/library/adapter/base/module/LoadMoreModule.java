// Stand-in for BaseRecyclerViewAdapterHelper 3.x LoadMoreModule: the marker an adapter implements to
// get a load-more module; the app's LoadMoreCallback is the same marker.
package com.chad.library.adapter.base.module;

import app.loadmore.click.LoadMoreCallback;

public interface LoadMoreModule extends LoadMoreCallback {
}
