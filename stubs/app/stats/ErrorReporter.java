package app.stats;

import android.util.Log;

/**
 * Stand-in for the location SDK's internal error reporter: writes the error to the log.
 */
public final class ErrorReporter {

    public static void reportException(Throwable t, String className, String method) {
        Log.w("ErrorReporter", className + "." + method, t);
    }
}
