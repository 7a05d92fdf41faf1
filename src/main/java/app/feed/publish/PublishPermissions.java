/*
 * Static permission lists for location and storage, each paired with a field that can hold a
 * GrantableRequest; these fields start out null until something assigns them.
 */
package app.feed.publish;

import permissions.dispatcher.GrantableRequest;

public final class PublishPermissions {
    public static GrantableRequest locationCallback;

    public static final String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
    public static GrantableRequest storageCallback;

    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
}
