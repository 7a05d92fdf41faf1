/*
 * Fills in the delete confirmation dialog with a message, a cancel button and a delete button. It
 * keeps the activity and the feed so that FeedDeleteAction can reach them through this instance.
 */
package app.mine.feed;

import app.api.model.FeedExtra;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landavex.yh.ui.mine.feed.FeedActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedDeleteDialog extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final FeedActivity activity;
    public final FeedExtra feed;

    public FeedDeleteDialog(FeedActivity feedActivity, FeedExtra feedExtra) {
        super(1);
        activity = feedActivity;
        feed = feedExtra;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$receiver");
        dialog.message(null, "你确定要删除这条心动信号吗？", null);
        // The cancel button has no handler, so choosing it runs none of this code.
        dialog.negativeButton(null, "取消", null);
        // Passing this gives the delete handler the activity and the feed captured here.
        dialog.positiveButton(null, "删除", new FeedDeleteAction(this));
        return Unit.INSTANCE;
    }
}
