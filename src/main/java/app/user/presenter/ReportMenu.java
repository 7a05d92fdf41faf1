/*
 * Fills a MaterialDialog for a feed item with a report entry followed by a cancel entry.
 * ReportOptionCallback acts on the chosen index, so the report entry must stay at index 0.
 */
package app.user.presenter;

import app.api.model.FeedExtra;
import com.landavex.yh.ui.common.user.UserActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportMenu extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final FeedExtra feed;
    public final UserActivity activity;

    public ReportMenu(UserActivity userActivity, FeedExtra feedExtra) {
        super(1);
        this.activity = userActivity;
        this.feed = feedExtra;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$receiver");
        DialogListExtKt.listItems(dialog, null, CollectionsKt.listOf(new String[]{"举报", "取消"}), null, true, new ReportOptionCallback(this));
        return Unit.INSTANCE;
    }
}
