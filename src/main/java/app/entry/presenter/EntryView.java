/*
 * View contract for the entry screen: show one-key login, or show a dialog built from an Auth
 * model.
 */
package app.entry.presenter;

import app.api.model.Auth;
import app.mvp.MvpView;

public interface EntryView extends MvpView {

    void showOneKeyLogin();

    void showDialog(Auth auth);
}
