package app.mine.feed;

import app.api.model.FeedExtra;
import app.auth.CommonUtils;
import com.landavex.yh.ui.common.report.ReportActivity;
import com.landavex.yh.ui.mine.feed.FeedActivity;

import java.util.Objects;

import s.o.b.q_2;
import s.o.c.i;
import s.o.c.j;

/**
 * Handles the more-menu choice; only index 0 acts, and index 1 (Cancel) falls through.
 */
public final class FeedMoreChoiceAction extends j implements q_2<d.a.a.e, Integer, CharSequence, s.j> {

    public final FeedMoreDialog owner;

    public FeedMoreChoiceAction(FeedMoreDialog moreDialog) {
        super(3);
        owner = moreDialog;
    }

    @Override
    public Object d(Object o, Object o1, Object o2) {
        d.a.a.e materialDialog = (d.a.a.e) o;
        int index = ((Number) o1).intValue();
        CharSequence charSequence = (CharSequence) o2;
        i.e(materialDialog, "<anonymous parameter 0>");
        i.e(charSequence, "<anonymous parameter 2>");
        if (index == 0) {
            // Own feeds get deleted after confirmation; others' feeds open the report screen.
            if (owner.isOwn) {
                FeedActivity feedActivity = owner.activity;
                FeedExtra feed = owner.feed;
                Objects.requireNonNull(feedActivity);
                CommonUtils.showDialog(feedActivity, new FeedDeleteDialog(feedActivity, feed));
            } else {
                FeedActivity feedActivity2 = owner.activity;
                FeedExtra feed2 = owner.feed;
                Objects.requireNonNull(feedActivity2);
                // Passes the feed author's user id to the report screen, not the feed's id.
                w.b.a.b.a.b(feedActivity2, ReportActivity.class, new s.d_2[]{new s.d_2<>("id", Long.valueOf(feed2.getUser().getId()))});
            }
        }
        return s.j.a;
    }
}
