/*
 * Fills a MaterialDialog with a two-entry list for a user on UserActivity: report first, then
 * block. BlockOptionCallback maps the chosen index back to an action, so the order of the entries
 * here decides what each index means.
 */
package app.user.presenter;

import app.api.model.User;
import com.landavex.yh.ui.common.user.UserActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BlockMenu extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final User user;
    public final UserActivity activity;

    public BlockMenu(UserActivity userActivity, User user) {
        super(1);
        this.activity = userActivity;
        this.user = user;
    }

    @Override
    public Unit invoke(MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "$receiver");
        DialogListExtKt.listItems(dialog, null, CollectionsKt.listOf(new String[]{"举报", "拉黑"}), null, true, new BlockOptionCallback(this));
        return Unit.INSTANCE;
    }
}
