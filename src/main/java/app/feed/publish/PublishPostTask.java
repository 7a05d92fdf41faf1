/*
 * Publish request whose grant() passes the content and media paths captured at construction to the
 * activity's publishInBackground, not the activity's current values.
 */
package app.feed.publish;

import com.landavex.yh.ui.feed.publish.PublishActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import permissions.dispatcher.GrantableRequest;

public final class PublishPostTask implements GrantableRequest {
    public final String content;
    public final List<String> mediaPaths;
    /**
     * A weak reference, so grant() skips publishing when the activity has already been collected.
     */
    public final WeakReference<PublishActivity> targetRef;

    @Override
    public void grant() {
        PublishActivity publishActivity = this.targetRef.get();
        if (publishActivity != null) {
            publishActivity.publishInBackground(this.content, this.mediaPaths);
        }
    }

    public PublishPostTask(PublishActivity publishActivity, String content, List<String> mediaPaths) {
        this.content = content;
        this.mediaPaths = mediaPaths;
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
