/*
 * Upload-success step: it takes the list the upload reports and launches a PublishFeedTask with
 * it, the post content and the context.
 */
package app.feed.publish;

import android.content.Context;

import app.auth.CommonUtils;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UploadSuccessAction extends Lambda<Unit> implements Function1<List<? extends String>, Unit> {
    public final Context context;
    public final String content;
    public final PublishPresenter presenter;

    public UploadSuccessAction(PublishPresenter publishPresenter, Context context, String content) {
        super(1);
        this.presenter = publishPresenter;
        this.context = context;
        this.content = content;
    }

    @Override
    public Unit invoke(List<? extends String> value) {
        // The reported list is passed on unchanged as the paths for the post.
        List paths = (List) value;
        CommonUtils.launch(null, new PublishFeedTask(this.content, paths, this.context), 1);
        return Unit.INSTANCE;
    }
}
