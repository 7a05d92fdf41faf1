/*
 * Location-success step of PublishPresenter.publish. It starts the feed-file upload on the IO
 * dispatcher, with UploadSuccessAction to continue toward the post and ShowUploadError to report
 * failure.
 */
package app.feed.publish;

import android.content.Context;

import app.auth.CommonUtils;
import app.core.FileNames;
import app.core.UploadCoroutine;
import app.location.model.LocationResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Dispatchers;

public final class UploadFilesAction extends Lambda<Unit> implements Function1<LocationResult, Unit> {
    public final Context context;
    public final String content;
    public final List files;
    public final PublishPresenter presenter;


    @Override
    public Unit invoke(LocationResult location) {
        FileNames.FileKind fileKind = FileNames.FileKind.FEED;
        ShowUploadError showUploadError = new ShowUploadError(this.context);
        // The upload runs off the main thread and this method returns at once; the content and
        // presenter travel on only inside the success callback.
        CommonUtils.launchOn(Dispatchers.getIO(), new UploadCoroutine(this.files, fileKind, new UploadSuccessAction(this.presenter, this.context, this.content), showUploadError));
        return Unit.INSTANCE;
    }

    public UploadFilesAction(PublishPresenter publishPresenter, Context context, String content, List files) {
        super(1);
        this.presenter = publishPresenter;
        this.context = context;
        this.content = content;
        this.files = files;
    }
}
