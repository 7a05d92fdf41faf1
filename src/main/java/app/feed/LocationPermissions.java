/*
 * Holds the three location permissions the fragment checks and requests for type 3.
 */
package app.feed;

public final class LocationPermissions {

    public static final String[] PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
}
