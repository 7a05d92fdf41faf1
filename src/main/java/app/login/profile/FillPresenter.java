/*
 * Profile-fill presenter: the generic base presenter bound to FillView, with nothing added.
 */
package app.login.profile;

import app.mvp.BasePresenter;

public final class FillPresenter extends BasePresenter<FillView> {}
