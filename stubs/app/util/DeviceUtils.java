package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Stand-in for the one-key login SDK's device helpers: SIM, permissions and device ids.
 */
public final class DeviceUtils {
    public static int logLevel = 0;

    /** A SIM is ready, which a one-key login needs. */
    public static boolean isAvailable(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null
                && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Throws when the permission is not granted. */
    public static void checkPermission(Context context, String permission) {
        if (!hasPermission(context, permission)) {
            throw new SecurityException(permission);
        }
    }

    /** The SIM slot used: the first. */
    public static int getSlotIndex(Context context) {
        return 0;
    }

    @SuppressWarnings("deprecation")
    public static String getImei(Context context, int slot) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId(slot);
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The advertising id service is not here: no id. */
    public static String getOaid(Context context) {
        return "";
    }
}
