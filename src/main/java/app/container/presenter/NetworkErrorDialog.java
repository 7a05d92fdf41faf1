package app.container.presenter;

import com.landavex.yh.ui.common.container.ContainerActivity;

import s.o.b.l_2;

import unnamed.NetworkDialogAction;

/**
 * Builds the blocking network-error dialog: "重试" and "退出" both route to NetworkDialogAction, told
 * apart only by the first argument 0 or 1.
 */
public final class NetworkErrorDialog extends s.o.c.j implements l_2<d.a.a.e, s.j> {
    public final ContainerActivity activity;

    @Override
    public s.j e(d.a.a.e dialog) {
        // Turns off dismissal so the user must pick one of the two buttons.
        dialog.a(false);
        d.a.a.e.b(dialog, null, "请检查您的网络连接！", null, 5);
        d.a.a.e.d(dialog, null, "重试", new NetworkDialogAction(0, this), 1);
        d.a.a.e.c(dialog, null, "退出", new NetworkDialogAction(1, this), 1);
        return s.j.a;
    }

    public NetworkErrorDialog(ContainerActivity activity) {
        super(1);
        this.activity = activity;
    }
}
