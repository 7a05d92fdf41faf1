/*
 * View contract for the settings screen; declares no methods of its own.
 */
package app.settings.dialog;

import app.mvp.MvpView;

public interface SettingsView extends MvpView {

}
