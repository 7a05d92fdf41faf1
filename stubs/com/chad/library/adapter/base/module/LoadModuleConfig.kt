// Stand-in for BaseRecyclerViewAdapterHelper 3.x LoadModuleConfig: the load-more view that new
// load-more modules start with, kept in the app's LoadMoreDefaults.
package com.chad.library.adapter.base.module

import app.loadmore.click.LoadMoreDefaults
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView

object LoadModuleConfig {

    @JvmStatic
    var defLoadMoreView: BaseLoadMoreView
        get() = LoadMoreDefaults.defaultViewFactory
        set(value) {
            LoadMoreDefaults.defaultViewFactory = value
        }
}
