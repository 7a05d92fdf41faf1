/*
 * View contract for verification that receives the Auth result to show.
 */
package app.verify;

import app.api.model.Auth;
import app.mvp.MvpView;

public interface VerifyView extends MvpView {
    void showResult(Auth auth);
}
