/*
 * Positive-button handler of the delete confirmation. It launches the feed deletion, but only when
 * the feed activity has a presenter.
 */
package app.mine.feed;

import app.api.model.FeedExtra;
import app.auth.CommonUtils;
import app.feed.DelFeedCoroutine;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedDeleteAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final FeedDeleteDialog owner;

    public FeedDeleteAction(FeedDeleteDialog deleteDialog) {
        super(1);
        owner = deleteDialog;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "it");
        // The presenter is only a gate: the deletion coroutine receives just the feed, and no
        // presenter is attached when the check fails.
        if (owner.activity.presenter == null) {
            return Unit.INSTANCE;
        }
        FeedExtra feed = owner.feed;
        Intrinsics.checkNotNullParameter(feed, "feed");
        // Runs asynchronously; this handler returns before the deletion finishes.
        CommonUtils.launch(null, new DelFeedCoroutine(feed), 1);
        return Unit.INSTANCE;
    }
}
