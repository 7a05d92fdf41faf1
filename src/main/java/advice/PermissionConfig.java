/*
 * Holds the pending storage-permission request and the external storage read and write permissions
 * it asks for.
 */
package advice;

import permissions.dispatcher.GrantableRequest;

public final class PermissionConfig {
    public static GrantableRequest callback;
    public static final String[] PERMISSIONS = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
}
