/*
 * Handles a pick from the feed's more-options list built by FeedMoreDialog. Position 0 is the
 * delete or report item. For the user's own feed it opens the delete confirmation; for anyone
 * else's it starts ReportActivity with the feed author's id. Every other position, such as the
 * cancel item at 1, returns without action.
 */
package app.mine.feed;

import app.api.model.FeedExtra;
import app.auth.CommonUtils;
import com.landavex.yh.ui.common.report.ReportActivity;
import com.landavex.yh.ui.mine.feed.FeedActivity;

import java.util.Objects;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.internals.AnkoInternals;

public final class FeedMoreChoiceAction extends Lambda<Unit> implements Function3<MaterialDialog, Integer, CharSequence, Unit> {

    public final FeedMoreDialog owner;

    public FeedMoreChoiceAction(FeedMoreDialog moreDialog) {
        super(3);
        owner = moreDialog;
    }

    @Override
    public Unit invoke(MaterialDialog dialog, Integer index, CharSequence text) {
        Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
        // The Integer is unboxed for this comparison, so a null index throws.
        if (index == 0) {
            if (owner.isOwn) {
                FeedActivity feedActivity = owner.activity;
                FeedExtra feed = owner.feed;
                Objects.requireNonNull(feedActivity);
                // The dialog only asks for confirmation; deletion happens later, in
                // FeedDeleteAction.
                CommonUtils.showDialog(feedActivity, new FeedDeleteDialog(feedActivity, feed));
            } else {
                FeedActivity feedActivity = owner.activity;
                FeedExtra feed = owner.feed;
                Objects.requireNonNull(feedActivity);
                // The report screen receives the author's user id as a Long under the key "id",
                // not the feed's own id.
                AnkoInternals.internalStartActivity(feedActivity, ReportActivity.class, new Pair[]{new Pair<>("id", Long.valueOf(feed.getUser().getId()))});
            }
        }
        return Unit.INSTANCE;
    }
}
