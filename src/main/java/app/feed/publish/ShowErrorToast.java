/*
 * Failure callback that PublishPresenter passes to the location request; it shows the error's
 * message as a toast in the stored context.
 */
package app.feed.publish;

import android.content.Context;

import app.auth.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowErrorToast extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final Context context;


    @Override
    public Unit invoke(Throwable error) {
        CommonUtils.toast(this.context, error.getMessage());
        return Unit.INSTANCE;
    }

    public ShowErrorToast(Context context) {
        super(1);
        this.context = context;
    }
}
