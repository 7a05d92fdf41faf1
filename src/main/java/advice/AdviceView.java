/*
 * View contract for the advice screen, adding refresh to MvpView.
 */
package advice;

import app.mvp.MvpView;

public interface AdviceView extends MvpView {
    void refresh();
}
