/*
 * Wraps one value and classifies it when read: an APIError or Throwable counts as failure,
 * anything else, null included, as success. The paired factories differ only in name, and each
 * callback method returns this, so handlers can be chained.
 */
package app.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

// Holds either a payload or a failure (an APIError or a Throwable).
public final class ApiResult<T> {
  public static final Companion Companion = new Companion(null);

  public final Object value;

  public ApiResult(Object value) {
    this.value = value;
  }

  public final boolean isSuccess() {
    // Example: success(apiError) still reports false here, because only the stored value's type is
    // checked, not which factory built it.
    return (!(this.value instanceof APIError) && !(this.value instanceof Throwable));
  }

  public static <T> ApiResult<T> success(T value) {
    return new ApiResult<>(value);
  }

  public static <T> ApiResult<T> just(T value) {
    return success(value);
  }

  // An APIError or a Throwable.
  public static <T> ApiResult<T> error(Object failure) {
    return new ApiResult<>(failure);
  }

  public static <T> ApiResult<T> failure(Object failure) {
    return error(failure);
  }

  @SuppressWarnings("unchecked")
  public final T get() {
    // On a failure this returns the failure object itself; the unchecked cast only fails where the
    // caller uses the result as T.
    return (T) this.value;
  }

  public final APIError getResult() {
    return (this.value instanceof APIError) ? (APIError) this.value : null;
  }

  public final Throwable getError() {
    return (this.value instanceof Throwable) ? (Throwable) this.value : null;
  }

  public final ApiResult<T> onSuccess(Function1<? super T, Unit> block) {
    if (isSuccess()) block.invoke(get());
    return this;
  }

  public final ApiResult<T> onError(Function1<? super APIError, Unit> block) {
    if (getResult() != null) block.invoke(getResult());
    return this;
  }

  public final ApiResult<T> onFail(Function1<? super Throwable, Unit> block) {
    if (getError() != null) block.invoke(getError());
    return this;
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {}

    public Companion() {}
  }
}
