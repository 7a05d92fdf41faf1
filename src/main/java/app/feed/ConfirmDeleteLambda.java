/*
 * Acts as the positive-button handler of the delete confirmation dialog. When the owning list
 * fragment has a presenter, it starts a DelFeedCoroutine for the feed item that DeleteDialogLambda
 * was built for.
 */
package app.feed;

import app.api.model.FeedExtra;
import app.auth.CommonUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ConfirmDeleteLambda extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final DeleteDialogLambda deleteDialog;

    public ConfirmDeleteLambda(DeleteDialogLambda deleteDialogLambda) {
        super(1);
        this.deleteDialog = deleteDialogLambda;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // With a null presenter the tap starts nothing, and the handler just returns Unit.
        if (this.deleteDialog.fragment.presenter != null) {
            FeedExtra feedExtra = this.deleteDialog.feed;
            CommonUtils.launch(null, new DelFeedCoroutine(feedExtra), 1);
        }
        return Unit.INSTANCE;
    }
}
