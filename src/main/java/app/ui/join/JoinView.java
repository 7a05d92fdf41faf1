/*
 * View contract for the join screen, receiving a single boolean join result.
 */
package app.ui.join;

import app.mvp.MvpView;

public interface JoinView extends MvpView {
    void onJoinResult(boolean joined);
}
