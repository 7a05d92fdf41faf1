package app.api;

public final class ApiClient {
  /**
   * Mutable and static, so it must be assigned before any request is made.
   */
  public static ApiService apiService;

  public static final ApiClient instance = new ApiClient();
}
