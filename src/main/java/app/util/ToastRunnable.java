package app.util;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        // The context must be able to show a toast when run() executes.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

}
