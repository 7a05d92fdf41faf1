/*
 * View contract for the profile-fill screen: a progress display and a saved notification on top of
 * the base MVP view.
 */
package app.login.profile;

import app.mvp.MvpView;

public interface FillView extends MvpView {

    void showProgress();

    void onSaved();
}
