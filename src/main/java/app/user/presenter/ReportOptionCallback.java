/*
 * Acts on a ReportMenu choice. Index 0 opens the report screen for the user returned by the feed's
 * getUser. The cancel entry at index 1, and any other index, do nothing.
 */
package app.user.presenter;

import com.landavex.yh.ui.common.user.UserActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReportOptionCallback extends Lambda<Unit> implements Function3<MaterialDialog, Integer, CharSequence, Unit> {
    public final ReportMenu menu;

    public ReportOptionCallback(ReportMenu reportMenu) {
        super(3);
        this.menu = reportMenu;
    }

    @Override
    public Unit invoke(MaterialDialog dialog, Integer index, CharSequence text) {
        int position = index.intValue();
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
        if (position == 0) {
            ReportMenu reportMenu = this.menu;
            UserActivity.startReport(reportMenu.activity, reportMenu.feed.getUser());
        }
        return Unit.INSTANCE;
    }
}
