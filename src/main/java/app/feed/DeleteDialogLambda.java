/*
 * Sets up the delete confirmation dialog for one feed item with a question, a cancel button and a
 * delete button. Only the delete button gets an action, ConfirmDeleteLambda, which reads the
 * fragment and the feed back from this object.
 */
package app.feed;

import app.api.model.FeedExtra;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DeleteDialogLambda extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final FeedListFragment fragment;
    public final FeedExtra feed;

    public DeleteDialogLambda(FeedListFragment feedListFragment, FeedExtra feedExtra) {
        super(1);
        this.fragment = feedListFragment;
        this.feed = feedExtra;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        dialog.message(null, "你确定要删除这条心动信号吗？", null);
        dialog.negativeButton(null, "取消", null);
        dialog.positiveButton(null, "删除", new ConfirmDeleteLambda(this));
        return Unit.INSTANCE;
    }
}
