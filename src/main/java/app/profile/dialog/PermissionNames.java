package app.profile.dialog;

/**
 * Permissions the profile screen asks for before picking an avatar and before the location picker.
 */
public final class PermissionNames {
    public static final String[] GALLERY = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Coarse and fine location are asked for together.
     */
    public static final String[] LOCATION = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
}
