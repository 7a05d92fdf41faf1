/*
 * Allows an action only after interval milliseconds have passed since the last recorded time. That
 * time is kept in memory and in the AMSKLG_CFG preferences under key.
 */
package app.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class IntervalRule extends Rule {
    public Context context;
    public long lastTime;
    public String key;
    public int interval;

    @Override
    public final void saveTime(boolean force) {
        if (next != null) {
            next.saveTime(force);
        }
        // Only a forced save stamps the time; otherwise the call just travels down the chain.
        if (force) {
            lastTime = System.currentTimeMillis();
            SharedPreferences.Editor editor = context.getSharedPreferences("AMSKLG_CFG", Context.MODE_PRIVATE).edit();
            editor.putString(key, String.valueOf(lastTime));
            editor.apply();
        }
    }

    public IntervalRule(Context context, int interval, String key, Rule next) {
        super(next);
        this.interval = interval;
        this.key = key;
        this.context = context;
    }

    @Override
    public final boolean isAllowed() {
        // Zero means the time is not loaded yet. If nothing is stored it stays 0, so the first
        // check passes; with interval 60000 and a save 30 s ago, the check fails.
        if (lastTime == 0) {
            String stored = Prefs.getString(context, key);
            lastTime = !TextUtils.isEmpty(stored) ? Long.parseLong(stored) : 0;
        }
        return System.currentTimeMillis() - lastTime >= interval;
    }
}
