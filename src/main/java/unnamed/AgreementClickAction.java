package unnamed;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The two buttons of the privacy dialog: 0 agrees, 1 exits. Either closes the dialog and hands
 * the choice to the action.
 */
public final class AgreementClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final int index;
    public final MaterialDialog dialog;
    public final Function1<Boolean, Unit> action;

    @Override
    public Unit invoke(View view) {
        // The dialog is dismissed before the action runs, so it is already closed if the action
        // opens another screen or throws.
        dialog.dismiss();
        // Only index 0 agrees; every other index is passed on as a refusal.
        action.invoke(index == 0);
        return Unit.INSTANCE;
    }

    public AgreementClickAction(int index, MaterialDialog dialog, Function1<Boolean, Unit> action) {
        super(1);
        this.index = index;
        this.dialog = dialog;
        this.action = action;
    }
}
