package app.stats;

import android.content.Context;

/**
 * Stand-in for the location SDK's internal key store: keeps the key in its "AMSKLG_CFG" file.
 */
public final class ConfigStore {

    public static void saveKey(Context context, String key) {
        context.getSharedPreferences("AMSKLG_CFG", 0).edit().putString("key", key).apply();
    }
}
