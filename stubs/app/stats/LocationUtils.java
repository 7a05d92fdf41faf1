package app.stats;

import app.location.model.LocationResult;

/**
 * Stand-in for the location SDK's internal fix checks and distance.
 */
public final class LocationUtils {

    public static boolean isValid(LocationResult location) {
        return location != null && location.errorCode == 0;
    }

    public static boolean isValidFix(LocationFix fix) {
        return fix != null;
    }

    public static float distance(LocationResult a, LocationResult b) {
        return a.distanceTo(b);
    }
}
