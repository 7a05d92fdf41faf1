/*
 * Container-screen presenter: the generic base presenter bound to ContainerView, with nothing
 * added.
 */
package app.container.presenter;

import app.mvp.BasePresenter;

public final class ContainerPresenter extends BasePresenter<ContainerView> {}
