/*
 * Location permission names (coarse, fine and extra commands) kept as one shared array.
 */
package app.user.list;

public final class LocationPermissions {
    public static final String[] PERMISSIONS =
            {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
}
