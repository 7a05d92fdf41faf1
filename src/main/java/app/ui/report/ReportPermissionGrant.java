package app.ui.report;

import com.landavex.yh.ui.common.report.ReportActivity;
import com.landavex.yh.widget.SquareImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import app.ui.picker.MediaType;
import app.ui.picker.PickerLauncher;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.GrantableRequest;

/**
 * Holds the activity weakly so a pending request does not keep it alive.
 */
public final class ReportPermissionGrant implements GrantableRequest {
    public final WeakReference<ReportActivity> activityRef;
    public final List<SquareImageView> images;

    @Override
    public void grant() {
        // Returns null once the activity is collected, and then nothing is launched.
        ReportActivity activity = this.activityRef.get();

        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "weakTarget.get() ?: return");
            // Allows up to 4 images, and the updater fills the given slots in order.
            PickerLauncher.start(activity, MediaType.IMAGE, 4, new ReportImagesUpdater(activity, this.images));

        }
    }

    // No rationale is shown, so nothing asks this request to proceed or cancel.
    @Override
    public void proceed() {
    }

    @Override
    public void cancel() {
    }

    public ReportPermissionGrant(ReportActivity target, List<SquareImageView> images) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(images, "image");
        this.images = images;
        this.activityRef = new WeakReference(target);
    }
}
