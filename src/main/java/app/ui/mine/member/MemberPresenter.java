/*
 * Presenter for the member screen; its body adds nothing to BasePresenter.
 */
package app.ui.mine.member;

import app.mvp.BasePresenter;

public final class MemberPresenter extends BasePresenter<Object> {
}
