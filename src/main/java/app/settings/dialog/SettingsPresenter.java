/*
 * Presenter bound to SettingsView, adding nothing beyond BasePresenter itself.
 */
package app.settings.dialog;

import app.mvp.BasePresenter;

public final class SettingsPresenter extends BasePresenter<SettingsView> {
}
