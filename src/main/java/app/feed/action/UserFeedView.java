/*
 * View contract through which the list of Action items is handed over for display.
 */
package app.feed.action;

import app.api.model.Action;
import app.mvp.MvpView;

import java.util.List;

public interface UserFeedView extends MvpView {
    void showFeedItems(List<Action> list);
}
