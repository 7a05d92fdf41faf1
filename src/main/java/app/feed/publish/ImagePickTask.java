/*
 * Image-pick request run when permission is granted: grant() opens the picker for images and hands
 * the result to a MediaSelectionHandler bound to the same activity and image slots.
 */
package app.feed.publish;

import app.ui.picker.MediaType;
import app.ui.picker.PickerLauncher;

import com.landavex.yh.ui.feed.publish.PublishActivity;
import com.landavex.yh.widget.SquareImageView;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;

public final class ImagePickTask implements GrantableRequest {
    public final List<SquareImageView> images;
    /**
     * Held weakly so a pending request does not keep the activity alive; grant() does nothing once
     * it has been collected.
     */
    public final WeakReference<PublishActivity> targetRef;

    @Override
    public void grant() {
        PublishActivity publishActivity = this.targetRef.get();
        if (publishActivity != null) {
            PickerLauncher.start(publishActivity, MediaType.IMAGE, 4, new MediaSelectionHandler(publishActivity, this.images));
        }
    }

    public ImagePickTask(PublishActivity publishActivity, List<SquareImageView> images) {
        this.images = images;
        this.targetRef = new WeakReference<>(publishActivity);
    }

    // No rationale is shown, so nothing asks this request to proceed or cancel.
    @Override
    public void proceed() {
    }

    @Override
    public void cancel() {
    }
}
