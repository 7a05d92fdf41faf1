/*
 * Runs a button choice from the network-error dialog, chosen by the stored index: 0 calls initView
 * again on the activity held by NetworkErrorDialog, and any other index finishes that activity.
 * The MaterialDialog passed to invoke is not used.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;

import app.container.presenter.NetworkErrorDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The buttons of the network-error dialog: 0 runs the start-up again, 1 closes the screen.
 */
public final class NetworkDialogAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final int index;
    public final NetworkErrorDialog builder;

    @Override
    public Unit invoke(MaterialDialog dialog) {
        // Any index other than 0 closes the screen, not only 1.
        if (index == 0) {
            // Re-runs the activity's whole start-up in initView on the same instance.
            builder.activity.initView();
        } else {
            builder.activity.finish();
        }
        return Unit.INSTANCE;
    }

    public NetworkDialogAction(int index, NetworkErrorDialog builder) {
        super(1);
        this.index = index;
        this.builder = builder;
    }
}
