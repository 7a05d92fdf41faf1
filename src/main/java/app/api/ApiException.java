/*
 * Carries an APIError as an IOException whose message is the error's own message.
 */
package app.api;

import java.io.IOException;

public final class ApiException extends IOException {
  public final APIError error;

  public ApiException(APIError error) {
    super(error.getMessage());
    this.error = error;
  }
}
