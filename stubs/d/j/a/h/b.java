package d.j.a.h;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the one-key login SDK's device helpers: e = the SDK has a context to work with,
 * l = the SIM operator's name.
 */
public final class b {

    public static boolean e(Context context) {
        return context != null;
    }

    public static String l(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = telephonyManager == null ? null : telephonyManager.getSimOperatorName();
        return name == null || name.isEmpty() ? "Unknown_Operator" : name;
    }
}
