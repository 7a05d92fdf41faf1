package app.feed;

import app.api.model.FeedExtra;
import app.auth.CommonUtils;

public final class ConfirmDeleteLambda extends s.o.c.j implements s.o.b.l_2<d.a.a.e, s.j> {
    public final DeleteDialogLambda deleteDialog;

    public ConfirmDeleteLambda(DeleteDialogLambda deleteDialogLambda) {
        super(1);
        this.deleteDialog = deleteDialogLambda;
    }

    @Override
    public Object e(Object o) {
        // The delete request is launched only while the list fragment still has a presenter.
        if (this.deleteDialog.fragment.presenter != null) {
            FeedExtra feedExtra = this.deleteDialog.feed;
            // Runs the delete in a coroutine; the dialog closes without waiting for the result.
            CommonUtils.launchCoroutine$default(null, new DelFeedCoroutine(feedExtra, null), 1);
        }
        return s.j.a;
    }
}
