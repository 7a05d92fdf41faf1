package advice;

import app.mvp.BasePresenter;

/**
 * Presenter for the advice screen; it holds no state of its own.
 */
public final class AdvicePresenter extends BasePresenter<AdviceView> {
}
