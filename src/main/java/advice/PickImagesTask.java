/*
 * Permission request that opens the image picker once storage access is granted. The activity is
 * held weakly, so a request kept in PermissionConfig.callback does not keep a closed activity
 * reachable. On grant, it passes the activity and its image slots to ImagePickCallback.
 */
package advice;

import app.ui.picker.MediaType;
import app.ui.picker.PickerLauncher;
import com.landavex.yh.ui.mine.advice.AdviceActivity;
import com.landavex.yh.widget.SquareImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.GrantableRequest;

public final class PickImagesTask implements GrantableRequest {

    /**
     * After the activity is garbage-collected, get returns null and grant becomes a no-op.
     */
    public final WeakReference<AdviceActivity> activityRef;
    public final List<SquareImageView> images;

    public PickImagesTask(AdviceActivity target, List<SquareImageView> list) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(list, "image");
        images = list;
        activityRef = new WeakReference<>(target);
    }

    @Override
    public void grant() {
        // The activity is fetched once, so it cannot be collected between the check and the picker
        // launch.
        AdviceActivity activity = activityRef.get();
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "weakTarget.get() ?: return");
            List<SquareImageView> list = images;
            Intrinsics.checkNotNullParameter(list, "image");
            // Opens the picker for images only; its result is delivered to ImagePickCallback,
            // which fills the slots in list order.
            PickerLauncher.start(activity, MediaType.IMAGE, 4, new ImagePickCallback(activity, list));
        }
    }

    // No rationale is shown, so nothing asks this request to proceed or cancel.
    @Override
    public void proceed() {
    }

    @Override
    public void cancel() {
    }
}
