/*
 * Presenter bound to JoinView that declares no members of its own.
 */
package app.ui.join;

import app.mvp.BasePresenter;

public final class JoinPresenter extends BasePresenter<JoinView> {
}
