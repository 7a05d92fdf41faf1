package app.mine.feed;

import app.api.model.FeedExtra;
import com.landavex.yh.ui.mine.feed.FeedActivity;

import s.o.b.l_2;
import s.o.c.i;
import s.o.c.j;

/**
 * Lists two items; the first is Delete for one's own feed or Report otherwise, and the second is
 * Cancel.
 */
public final class FeedMoreDialog extends j implements l_2<d.a.a.e, s.j> {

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
    public Object e(Object o) {
        d.a.a.e dialog = (d.a.a.e) o;
        i.e(dialog, "$receiver");
        // Item order must match the index checks in FeedMoreChoiceAction.
        d.a.a.f.M(dialog, null, s.k.e.m(new String[]{this.isOwn ? "删除" : "举报", "取消"}), null, false, new FeedMoreChoiceAction(this), 13);
        return s.j.a;
    }
}
