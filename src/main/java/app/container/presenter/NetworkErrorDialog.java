/*
 * Builds the network-error dialog for the container activity: a message asking the user to check
 * their connection, with Retry and Exit buttons. Both buttons use NetworkDialogAction, told apart
 * by index 0 and 1 and each handed this builder.
 */
package app.container.presenter;

import com.landavex.yh.ui.common.container.ContainerActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import unnamed.NetworkDialogAction;

public final class NetworkErrorDialog extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final ContainerActivity activity;

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // Not cancelable, so back or an outside tap cannot dismiss it and the user has to pick a
        // button.
        dialog.cancelable(false);
        dialog.message(null, "请检查您的网络连接！", null);
        dialog.positiveButton(null, "重试", new NetworkDialogAction(0, this));
        dialog.negativeButton(null, "退出", new NetworkDialogAction(1, this));
        return Unit.INSTANCE;
    }

    public NetworkErrorDialog(ContainerActivity activity) {
        super(1);
        this.activity = activity;
    }
}
