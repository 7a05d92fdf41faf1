/*
 * Handles a bind request by copying setup values from the Intent extras into shared state. It
 * returns a Messenger binder that passes incoming messages to the Core handler.
 */
package app.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Messenger;
import android.text.TextUtils;

public final class ServiceBinder {
    public Context appContext = null;
    public Core core = null;
    public Messenger messenger = null;

    public final IBinder onBind(Intent intent) {
        String key = intent.getStringExtra("a");

        if (!TextUtils.isEmpty(key)) {
            ConfigStore.saveKey(core.context, key);
        }

        // The session id is written even when the extra is absent, which replaces any earlier one
        // with null.
        Session.sessionId = core.sessionId = intent.getStringExtra("b");

        String deviceId = intent.getStringExtra("d");

        if (!TextUtils.isEmpty(deviceId)) {
            AppConfig.deviceId = deviceId;
        }

        // When as is "true", message 9 is queued on the Core handler after 100 ms.
        if ("true".equals(intent.getStringExtra("as"))) {
            Handler handler = core.handler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(9, 100L);
            }
        }

        messenger = new Messenger(core.handler);
        return messenger.getBinder();
    }

    public ServiceBinder(Context context) {
        appContext = context.getApplicationContext();
        core = new Core(appContext);
    }
}
