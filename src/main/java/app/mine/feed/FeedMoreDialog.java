/*
 * Builds the feed's more-options list. It has two items: delete or report, chosen by whether the
 * feed belongs to the current user, followed by cancel. FeedMoreChoiceAction reads the chosen
 * position, so item order is part of the contract.
 */
package app.mine.feed;

import app.api.model.FeedExtra;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.landavex.yh.ui.mine.feed.FeedActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FeedMoreDialog extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

    public final FeedActivity activity;
    public final boolean isOwn;
    public final FeedExtra feed;

    public FeedMoreDialog(FeedActivity feedActivity, boolean own, FeedExtra feedExtra) {
        super(1);
        activity = feedActivity;
        isOwn = own;
        feed = feedExtra;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$receiver");
        // The first label must stay at index 0, because FeedMoreChoiceAction keys its action to
        // that position.
        DialogListExtKt.listItems(dialog, null, CollectionsKt.listOf(new String[]{this.isOwn ? "删除" : "举报", "取消"}), null, false, new FeedMoreChoiceAction(this));
        return Unit.INSTANCE;
    }
}
