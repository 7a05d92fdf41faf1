package app.ui.picker;

import android.app.Activity;

import com.landavex.yh.ui.common.picker.PickerActivity;

import java.util.List;

import s.j;
import s.o.b.l_2;
import s.o.c.i;

public final class PickerLauncher {
    /**
     * Always null; callers reach start only as a static method.
     */
    public static final PickerLauncher INSTANCE = null;
    // Settings of the current pick request, set by start()
    public static MediaType fileType;

    static {
        fileType = MediaType.IMAGE;
    }

    public static int maxCount = 1;
    public static l_2<? super List<FileItem>, j> listener;

    /**
     * The settings are static, so a new request overwrites the type, limit and listener of any
     * earlier one.
     */
    public static final void start(Activity context, MediaType fileType, int maxCount, l_2<? super List<FileItem>, j> fileListener) {
        i.e(fileType, "fileType");
        i.e(fileListener, "listener");
        // The picker is launched before the fields are set, so the new activity must not read them
        // during its start.
        w.b.a.b.a.b(context, PickerActivity.class, new s.d_2[0]);
        PickerLauncher.fileType = fileType;
        PickerLauncher.maxCount = maxCount;
        listener = fileListener;
    }
}
