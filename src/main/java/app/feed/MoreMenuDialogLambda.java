/*
 * Fills the overflow dialog of one feed item with a two-entry list. The first entry reads delete
 * when canDelete is true and report otherwise, and the second is cancel. A selection goes to
 * MoreMenuLambda, which reads the fragment, the flag and the feed back from this object.
 */
package app.feed;

import app.api.model.FeedExtra;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MoreMenuDialogLambda extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final FeedListFragment fragment;
    public final boolean canDelete;
    public final FeedExtra feed;

    public MoreMenuDialogLambda(FeedListFragment feedListFragment, boolean canDelete, FeedExtra feedExtra) {
        super(1);
        this.fragment = feedListFragment;
        this.canDelete = canDelete;
        this.feed = feedExtra;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        DialogListExtKt.listItems(dialog, null, CollectionsKt.listOf(new String[]{this.canDelete ? "删除" : "举报", "取消"}), null, false, new MoreMenuLambda(this));
        return Unit.INSTANCE;
    }
}
