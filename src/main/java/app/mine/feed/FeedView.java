/*
 * View contract for the feed screen, adding showFeeds to MvpView.
 */
package app.mine.feed;

import app.api.model.FeedExtra;
import app.mvp.MvpView;

import java.util.List;

public interface FeedView extends MvpView {

    void  showFeeds(List<FeedExtra> list);
}
