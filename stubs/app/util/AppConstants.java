package app.util;

/**
 * Stand-in for the one-key login SDK's settings: log level and the last error code.
 */
public final class AppConstants {
    public static int logLevel = 0;
    public static int errorCode = 0;
}
