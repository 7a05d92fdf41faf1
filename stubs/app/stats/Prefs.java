package app.stats;

import android.content.Context;

/**
 * Stand-in for the location SDK's internal settings reader: a string from its "AMSKLG_CFG" file.
 */
public final class Prefs {

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("AMSKLG_CFG", 0).getString(key, null);
    }
}
