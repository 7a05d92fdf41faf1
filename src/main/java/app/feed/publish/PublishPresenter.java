package app.feed.publish;

import android.content.Context;

import app.core.LocationManager;
import app.mvp.BasePresenter;

import java.util.List;

/**
 * Presenter for the publish screen; its view type is left untyped.
 */
public final class PublishPresenter extends BasePresenter<Object> {

    /**
     * The location comes first; the upload and then the post follow it, each reporting by toast.
     */
    public final void publish(Context context, String content, List<String> files) {
        LocationManager.requestLocation(new UploadFilesAction(this, context, content, files), new ShowErrorToast(context));
    }
}
