package app.feed;

import app.api.model.FeedExtra;

public final class MoreMenuDialogLambda extends s.o.c.j implements s.o.b.l_2<d.a.a.e, s.j> {
    public final FeedListFragment fragment;
    public final boolean canDelete;
    public final FeedExtra feed;

    public MoreMenuDialogLambda(FeedListFragment feedListFragment, boolean z, FeedExtra feedExtra) {
        super(1);
        this.fragment = feedListFragment;
        this.canDelete = z;
        this.feed = feedExtra;
    }

    @Override
    public Object e(Object o) {
        d.a.a.e dialog = (d.a.a.e) o;
        // Lists two entries whose first label follows canDelete, so slot 0 always matches what
        // MoreMenuLambda does.
        d.a.a.f.M(dialog, null, s.k.e.m(new String[]{this.canDelete ? "删除" : "举报", "取消"}), null, false, new MoreMenuLambda(this), 13);
        return s.j.a;
    }
}
