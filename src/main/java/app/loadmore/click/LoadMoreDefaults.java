/*
 * Holds one shared, reassignable default load-more view, a DefaultLoadMoreView created when the
 * class initializes.
 */
package app.loadmore.click;

import app.loadmore.status.DefaultLoadMoreView;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

public final class LoadMoreDefaults {

    public static BaseLoadMoreView defaultViewFactory = new DefaultLoadMoreView();

}
