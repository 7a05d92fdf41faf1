/*
 * View contract for the container screen: the base MVP view plus one error-display hook.
 */
package app.container.presenter;

import app.mvp.MvpView;

public interface ContainerView extends MvpView {

    void showError();
}
