/*
 * Entry-screen presenter: the generic base presenter bound to EntryView, with nothing added.
 */
package app.entry.presenter;

import app.mvp.BasePresenter;

public final class EntryPresenter extends BasePresenter<EntryView> {}
