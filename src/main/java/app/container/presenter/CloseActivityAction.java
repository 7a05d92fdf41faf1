/*
 * Dialog callback that finishes the Activity hosting the dialog it receives.
 */
package app.container.presenter;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CloseActivityAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final Object owner;

    @Override
    public Unit invoke(MaterialDialog it) {
        ((Activity) it.getWindowContext()).finish();
        return Unit.INSTANCE;
    }

    public CloseActivityAction(Object owner) {
        super(1);
        this.owner = owner;
    }
}
