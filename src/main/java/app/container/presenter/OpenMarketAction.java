package app.container.presenter;

import android.content.Intent;
import android.net.Uri;

import s.o.b.l_2;

/**
 * Update button handler that opens the app-store details page.
 */
public final class OpenMarketAction extends s.o.c.j implements l_2<d.a.a.e, s.j> {
    public final UpdateDialog dialog;

    @Override
    public s.j e(d.a.a.e it) {
        // Any failure to start the store activity is swallowed, so the dialog keeps showing and
        // nothing crashes.
        try {
            Uri uri = Uri.parse("market://details?id=com.example.app");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            dialog.activity.startActivity(intent);
        } catch (Exception error) {
            // nothing to do
        }
        return s.j.a;
    }

    public OpenMarketAction(UpdateDialog dialog) {
        super(1);
        this.dialog = dialog;
    }
}
