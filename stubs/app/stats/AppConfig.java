package app.stats;

import android.content.Context;

/**
 * Stand-in for the location SDK's internal settings: its run mode (1 lifts the rule limits) and
 * the device id it was given.
 */
public final class AppConfig {
    public static int mode = 0;
    public static String deviceId;

    public static int getMode(Context context) {
        return mode;
    }
}
