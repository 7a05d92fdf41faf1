/*
 * Holds the storage permissions the report screen requests and a static slot for one pending
 * grantable request.
 */
package app.ui.report;

import permissions.dispatcher.GrantableRequest;

public final class ReportPermissions {
    public static final String[] storagePermissions;
    public static GrantableRequest pendingGrant;

    static {
        storagePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    }
}
