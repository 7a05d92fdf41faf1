package app.mine.feed;

import app.api.model.FeedExtra;
import app.auth.CommonUtils;

import s.o.b.l_2;
import s.o.c.i;
import s.o.c.j;

/**
 * Positive action of the delete confirmation; it starts feed deletion.
 */
public final class FeedDeleteAction extends j implements l_2<d.a.a.e, s.j> {

    public final FeedDeleteDialog owner;

    public FeedDeleteAction(FeedDeleteDialog deleteDialog) {
        super(1);
        owner = deleteDialog;
    }

    @Override
    public Object e(Object o) {
        i.e((d.a.a.e) o, "it");
        // Skips deletion when the activity has no presenter.
        if (((FeedPresenter) owner.activity.presenter) == null) {
            return s.j.a;
        }
        FeedExtra feed = owner.feed;
        i.e(feed, "feed");
        CommonUtils.launch(null, new DelFeedCoroutine(feed, null), 1);
        return s.j.a;
    }
}
