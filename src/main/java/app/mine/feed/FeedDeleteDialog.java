package app.mine.feed;

import app.api.model.FeedExtra;
import com.landavex.yh.ui.mine.feed.FeedActivity;

import s.o.b.l_2;
import s.o.c.i;
import s.o.c.j;

/**
 * Builds the delete confirmation: message, Cancel, and Delete wired to FeedDeleteAction.
 */
public final class FeedDeleteDialog extends j implements l_2<d.a.a.e, s.j> {

    public final FeedActivity activity;
    public final FeedExtra feed;

    public FeedDeleteDialog(FeedActivity feedActivity, FeedExtra feedExtra) {
        super(1);
        activity = feedActivity;
        feed = feedExtra;
    }

    @Override
    public Object e(Object o) {
        d.a.a.e dialog = (d.a.a.e) o;
        i.e(dialog, "$receiver");
        d.a.a.e.b(dialog, null, "你确定要删除这条心动信号吗？", null, 5);
        d.a.a.e.c(dialog, null, "取消", null, 5);
        d.a.a.e.d(dialog, null, "删除", new FeedDeleteAction(this), 1);
        return s.j.a;
    }
}
