/*
 * Starts the picker activity and keeps the request's media type, maximum count and result callback
 * in static fields that other picker code reads, such as FilePresenter reading fileType. The
 * fields keep the last request's values until start runs again.
 */
package app.ui.picker;

import android.app.Activity;

import com.landavex.yh.ui.common.picker.PickerActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

public final class PickerLauncher {
    public static final PickerLauncher INSTANCE = null;
    // Settings of the current pick request, set by start()
    public static MediaType fileType;

    static {
        fileType = MediaType.IMAGE;
    }

    public static int maxCount = 1;
    public static Function1<? super List<FileItem>, Unit> listener;

    public static final void start(Activity context, MediaType fileType, int maxCount, Function1<? super List<FileItem>, Unit> fileListener) {
        Intrinsics.checkNotNullParameter(fileType, "fileType");
        Intrinsics.checkNotNullParameter(fileListener, "listener");
        // The fields are assigned after this call, so they are ready only because the activity is
        // created later on the main thread.
        AnkoInternals.internalStartActivity(context, PickerActivity.class, new Pair[0]);
        PickerLauncher.fileType = fileType;
        PickerLauncher.maxCount = maxCount;
        listener = fileListener;
    }
}
