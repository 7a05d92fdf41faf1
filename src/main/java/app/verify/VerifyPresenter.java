/*
 * Presenter for the verification screen, with no behavior beyond BasePresenter.
 */
package app.verify;

import app.mvp.BasePresenter;

public final class VerifyPresenter extends BasePresenter<VerifyView> {

}
