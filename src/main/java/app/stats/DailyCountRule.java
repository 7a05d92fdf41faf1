/*
 * Limits an action to maxCount per calendar day by keeping a day-stamped counter in the AMSKLG_CFG
 * preferences under key. accumulate adds to the counter and restarts it on a new day, and
 * isAllowed compares today's count with maxCount. When AppConfig reports mode 1, nothing is
 * counted, every check passes and the limit falls back to fallbackLimit.
 */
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
    public final void accumulate(int count) {
        // Mode 1 records nothing, which matches isAllowed passing in that mode.
        if (AppConfig.getMode(context) == 1) {
            return;
        }

        String today = DateUtils.format(System.currentTimeMillis(), "yyyyMMdd");
        String stored = Prefs.getString(context, key);
        if (!TextUtils.isEmpty(stored)) {
            String[] split = stored.split("\\|");
            // A value with no separator is dropped, so the count starts again from the passed
            // amount.
            if (split == null || split.length < 2) {
                SharedPreferences.Editor editor = context.getSharedPreferences("AMSKLG_CFG", Context.MODE_PRIVATE).edit();
                editor.remove(key);
                editor.apply();
            } else {
                // Only today's count carries over. A stored today|3 plus accumulate(2) writes
                // today|5, while a stamp from an earlier day writes today|2.
                if (today.equals(split[0])) {
                    count += Integer.parseInt(split[1]);
                }
            }
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("AMSKLG_CFG", Context.MODE_PRIVATE).edit();
        editor.putString(key, today + "|" + count);
        editor.apply();
    }

    @Override
    public final boolean isAllowed() {
        if (AppConfig.getMode(context) == 1) {
            return true;
        }
        // A disabled rule refuses even when no count is stored.
        if (!enabled) {
            return false;
        }
        String stored = Prefs.getString(context, key);
        if (TextUtils.isEmpty(stored)) {
            return true;
        }
        String[] split = stored.split("\\|");
        if (split == null || split.length < 2) {
            SharedPreferences.Editor editor = context.getSharedPreferences("AMSKLG_CFG", Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.apply();
            return true;
        } else {
            // Passes on a new day or while under the cap. With maxCount 5, today|4 passes and
            // today|5 fails.
            return !DateUtils.format(System.currentTimeMillis(), "yyyyMMdd").equals(split[0])
                    || Integer.parseInt(split[1]) < maxCount;
        }
    }

    public DailyCountRule(Context context, boolean enabled, int limit, int maxCount, String key) {
        this.context = context;
        this.enabled = enabled;
        this.limit = limit;
        this.maxCount = maxCount;
        this.key = key;
        this.fallbackLimit = 0;
    }

    @Override
    public final int getEffectiveLimit() {
        int effectiveLimit;
        // Mode 1 or a non-positive limit switches to fallbackLimit, and a non-positive
        // fallbackLimit means unlimited: limit 0 with fallbackLimit 0 gives Integer.MAX_VALUE.
        if (AppConfig.getMode(context) == 1
                || limit <= 0) {
            effectiveLimit = fallbackLimit;
            if (effectiveLimit <= 0
                    || effectiveLimit >= Integer.MAX_VALUE) {
                effectiveLimit = Integer.MAX_VALUE;
            }
        } else {
            effectiveLimit = limit;
        }
        // Across a chain the largest limit wins: limit 10 with a next rule giving 20 returns 20.
        if (next != null) {
            return Math.max(effectiveLimit, next.getEffectiveLimit());
        } else {
            return effectiveLimit;
        }
    }

    public DailyCountRule(Context context, boolean enabled, int limit, int maxCount, String key, int fallbackLimit) {
        this.context = context;
        this.enabled = enabled;
        this.limit = limit;
        this.maxCount = maxCount;
        this.key = key;
        this.fallbackLimit = fallbackLimit;
    }
}
