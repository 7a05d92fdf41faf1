/*
 * Builds the forced-update dialog for the container activity. It is not cancelable and has a
 * single Update button and no negative button. That button runs OpenMarketAction, which reaches
 * the activity through this builder's field.
 */
package app.container.presenter;

import com.landavex.yh.ui.common.container.ContainerActivity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateDialog extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final ContainerActivity activity;

    @Override
    public Unit invoke(MaterialDialog dialog) {
        dialog.cancelable(false);
        dialog.message(null, "当前版本过低请前往应用市场更新！", null);
        dialog.positiveButton(null, "更新", new OpenMarketAction(this));
        return Unit.INSTANCE;
    }

    public UpdateDialog(ContainerActivity activity) {
        super(1);
        this.activity = activity;
    }
}
