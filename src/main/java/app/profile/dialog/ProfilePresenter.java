/*
 * Presenter bound to ProfileView, adding nothing to BasePresenter's shared behavior.
 */
package app.profile.dialog;

import app.mvp.BasePresenter;

public final class ProfilePresenter extends BasePresenter<ProfileView> {
}
