package app.feed.publish;

import app.mvp.BasePresenter;

/**
 * Presenter for the publish screen; its view type is left untyped.
 */
public final class PublishPresenter extends BasePresenter<Object> {
}
