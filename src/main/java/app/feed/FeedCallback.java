/*
 * MVP view callback that receives a loaded list of feed items.
 */
package app.feed;

import app.api.model.FeedExtra;
import app.mvp.MvpView;

import java.util.List;

public interface FeedCallback extends MvpView {
    void onFeedsLoaded(List<FeedExtra> list);
}
