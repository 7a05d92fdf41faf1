package app.feed;

import app.api.model.FeedExtra;

public final class DeleteDialogLambda extends s.o.c.j implements s.o.b.l_2<d.a.a.e, s.j> {
    public final FeedListFragment fragment;
    public final FeedExtra feed;

    public DeleteDialogLambda(FeedListFragment feedListFragment, FeedExtra feedExtra) {
        super(1);
        this.fragment = feedListFragment;
        this.feed = feedExtra;
    }

    @Override
    public Object e(Object o) {
        d.a.a.e dialog = (d.a.a.e) o;
        // Builds the confirmation dialog: a message, a cancel button with no action, and a delete
        // button.
        d.a.a.e.b(dialog, null, "你确定要删除这条心动信号吗？", null, 5);
        d.a.a.e.c(dialog, null, "取消", null, 5);
        // Only the delete button carries an action, so cancelling never reaches the delete
        // request.
        d.a.a.e.d(dialog, null, "删除", new ConfirmDeleteLambda(this), 1);
        return s.j.a;
    }
}
