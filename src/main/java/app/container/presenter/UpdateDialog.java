package app.container.presenter;

import com.landavex.yh.ui.common.container.ContainerActivity;

import s.o.b.l_2;

/**
 * Forced-update dialog with a single "更新" button and no way to cancel it.
 */
public final class UpdateDialog extends s.o.c.j implements l_2<d.a.a.e, s.j> {
    public final ContainerActivity activity;

    @Override
    public s.j e(d.a.a.e dialog) {
        // Non-cancellable, so the only way out is the update button.
        dialog.a(false);
        d.a.a.e.b(dialog, null, "当前版本过低请前往应用市场更新！", null, 5);
        d.a.a.e.d(dialog, null, "更新", new OpenMarketAction(this), 1);
        return s.j.a;
    }

    public UpdateDialog(ContainerActivity activity) {
        super(1);
        this.activity = activity;
    }
}
