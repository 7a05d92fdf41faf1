package app.stats;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the location SDK's internal service core: its context, session id and the handler
 * that takes its messages (on the main thread).
 */
public final class Core {
    public Context context;
    public String sessionId;
    public Handler handler;

    public Core(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
