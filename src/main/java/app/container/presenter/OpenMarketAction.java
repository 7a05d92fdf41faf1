package app.container.presenter;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenMarketAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final UpdateDialog dialog;

    @Override
    public Unit invoke(MaterialDialog it) {
        try {
            Uri uri = Uri.parse("market://details?id=" + dialog.activity.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // startActivity throws ActivityNotFoundException when no app handles market URIs. The
            // catch swallows that and any other exception, so a failed tap just returns Unit.
            dialog.activity.startActivity(intent);
        } catch (Exception error) {
            // nothing to do
        }
        return Unit.INSTANCE;
    }

    public OpenMarketAction(UpdateDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
