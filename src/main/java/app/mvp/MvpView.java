/*
 * Receives the two failure kinds an ApiResult can hold: an APIError or a Throwable.
 */
package app.mvp;

import app.api.APIError;

public interface MvpView {
  void onResult(APIError error);

  void onError(Throwable throwable);
}
