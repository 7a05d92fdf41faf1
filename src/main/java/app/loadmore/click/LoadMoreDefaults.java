package app.loadmore.click;

import app.loadmore.status.DefaultLoadMoreView;
import app.loadmore.status.LoadMoreViewFactory;

public final class LoadMoreDefaults {

    /**
     * Shared mutable default; changing it affects every place that reads it afterwards.
     */
    public static LoadMoreViewFactory defaultViewFactory = new DefaultLoadMoreView();

}
