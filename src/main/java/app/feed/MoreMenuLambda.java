/*
 * Handles a tap in the overflow list built by MoreMenuDialogLambda.
 */
package app.feed;

import app.auth.CommonUtils;

import com.landavex.yh.ui.common.report.ReportActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class MoreMenuLambda extends Lambda<Unit> implements Function3<MaterialDialog, Integer, CharSequence, Unit> {
    public final MoreMenuDialogLambda state;

    public MoreMenuLambda(MoreMenuDialogLambda moreMenuDialogLambda) {
        super(3);
        this.state = moreMenuDialogLambda;
    }

    @Override
    public Unit invoke(MaterialDialog dialog, Integer index, CharSequence text) {
        // Only index 0 does anything, so tapping cancel at index 1 just returns. For a feed that
        // can be deleted, it opens the delete confirmation dialog; otherwise it starts
        // ReportActivity with the id of the feed's author.
        if (index == 0) {
            if (this.state.canDelete) {
                FeedListFragment feedListFragment = this.state.fragment;
                CommonUtils.showDialog(feedListFragment, new DeleteDialogLambda(feedListFragment, this.state.feed));
            } else {
                ReportActivity.start(this.state.fragment.getContext(), this.state.feed.getUser().getId());
            }
        }
        return Unit.INSTANCE;
    }
}
