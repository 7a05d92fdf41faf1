package app.feed.publish;

public final class PublishPermissions {
    /**
     * Pending callbacks run after the matching permission request completes; each is held
     * statically until then.
     */
    public static x.a.a locationCallback;

    public static final String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"};
    public static x.a.a storageCallback;

    public static final String[] storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
}
