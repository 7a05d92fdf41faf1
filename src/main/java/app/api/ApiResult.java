package app.api;

import s.o.c.f;

// Holds either a payload or a failure (an APIError or a Throwable).
public final class ApiResult<T> {
  public static final Companion Companion = new Companion(null);

  /**
   * Holds the payload, an APIError or a Throwable.
   */
  public final Object value;

  public ApiResult(Object value) {
    this.value = value;
  }

  public final boolean isSuccess() {
    // Any other value counts as success, including null.
    return (!(this.value instanceof APIError) && !(this.value instanceof Throwable));
  }

  public static final class Companion {
    public Companion(f marker) {}

    public Companion() {}
  }
}
