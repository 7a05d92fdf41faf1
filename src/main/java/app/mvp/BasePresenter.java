package app.mvp;

import java.lang.ref.WeakReference;

/**
 * Holds only a weak link to its view, so callers must handle a null view.
 */
public abstract class BasePresenter<V> {
  public WeakReference viewRef;

  @SuppressWarnings("unchecked")
  public <T extends V> T getView() {
    WeakReference reference = this.viewRef;
    // Null both before attachment and after the view is collected or cleared.
    return (T)((reference != null) ? reference.get() : null);
  }
}
