package app.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds only a weak link to its view, so callers must handle a null view.
 */
public abstract class BasePresenter<V extends MvpView> {
  public WeakReference viewRef;

  public MvpView getView() {
    WeakReference reference = this.viewRef;
    // Null both before attachment and after the view is collected or cleared.
    return (MvpView)((reference != null) ? reference.get() : null);
  }
}
