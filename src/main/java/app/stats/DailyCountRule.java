package app.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class DailyCountRule extends Rule {
    public Context context;
    public int limit;
    public String key = "iKey";
    public int maxCount;
    public boolean enabled;
    public int fallbackLimit = 0;

    // The stored value has the form "yyyyMMdd|count".
    @Override
    public final void accumulate(int i) {
        if (AppConfig.getMode(context) == 1) {
            return;
        }

        // The day stamp is in local time, so the count resets when the device's local date
        // changes.
        String str = DateUtils.format(System.currentTimeMillis(), "yyyyMMdd");
        String string = Prefs.getString(context, key);
        if (!TextUtils.isEmpty(string)) {
            String[] split = string.split("\\|");
            // A stored value without a "|" part is dropped, and counting restarts from this call's
            // amount.
            if (split == null || split.length < 2) {
                SharedPreferences.Editor editor = context.getSharedPreferences("AMSKLG_CFG", 0).edit();
                editor.remove(key);
                editor.apply();
            } else {
                if (str.equals(split[0])) {
                    // The stored count only carries over when it was written today; a count from
                    // an earlier day is replaced.
                    i += Integer.parseInt(split[1]);
                }
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("AMSKLG_CFG", 0).edit();
        // This is written even in the branch that just removed the key, so the new day or reset
        // count always persists.
        editor.putString(key, str + "|" + i);
        editor.apply();
    }

    @Override
    public final boolean isAllowed() {
        // Mode 1 bypasses the daily cap entirely, matching accumulate, which also skips counting
        // in that mode.
        if (AppConfig.getMode(context) == 1) {
            return true;
        }
        if (!enabled) {
            return false;
        }
        String string = Prefs.getString(context, key);
        if (TextUtils.isEmpty(string)) {
            return true;
        }
        String str = string;
        String[] split = str.split("\\|");
        // A malformed stored value allows the call and clears the key instead of throwing.
        if (split == null || split.length < 2) {
            SharedPreferences.Editor editor = context.getSharedPreferences("AMSKLG_CFG", 0).edit();
            editor.remove(key);
            editor.apply();
            return true;
        } else {
            // A count from another day never blocks; today's count blocks once it reaches
            // maxCount.
            return !DateUtils.format(System.currentTimeMillis(), "yyyyMMdd").equals(split[0])
                    || Integer.parseInt(split[1]) < maxCount;
        }
    }

    public DailyCountRule(Context context2, boolean flag, int i, int i2, String str) {
        context = context2;
        enabled = flag;
        limit = i;
        maxCount = i2;
        key = str;
        fallbackLimit = 0;
    }

    @Override
    public final int getEffectiveLimit() {
        int i;
        // In mode 1, or with no positive limit, fallbackLimit applies, and a non-positive fallback
        // means unlimited.
        if (AppConfig.getMode(context) == 1
                || limit <= 0) {
            i = fallbackLimit;
            if (i <= 0
                    || i >= Integer.MAX_VALUE) {
                i = Integer.MAX_VALUE;
            }
        } else {
            i = limit;
        }
        // The chain yields the largest limit of any rule, so one unlimited rule makes the whole
        // chain unlimited.
        if (next != null) {
            return Math.max(i, next.getEffectiveLimit());
        } else {
            return i;
        }
    }

    /**
     * Same as the five-argument constructor, but with an explicit fallback limit used by
     * getEffectiveLimit.
     */
    public DailyCountRule(Context context2, boolean flag, int i, int i2, String str, int i3) {
        context = context2;
        enabled = flag;
        limit = i;
        maxCount = i2;
        key = str;
        fallbackLimit = i3;
    }
}
