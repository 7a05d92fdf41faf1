package app.chat;

/**
 * Permissions the chat screen asks for before voice input and before picking images.
 */
public final class PermissionRequests {
    public static final String[] RECORD = {"android.permission.RECORD_AUDIO"};

    /**
     * The gallery needs both storage permissions, so they are asked for together.
     */
    public static final String[] GALLERY = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
}
