/*
 * View contract for the profile screen, adding one profile-loaded callback.
 */
package app.profile.dialog;

import app.mvp.MvpView;

public interface ProfileView extends MvpView {


    void showProfileLoaded();
}
