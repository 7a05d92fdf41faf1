package app.stats;

import java.util.Calendar;

/**
 * Stand-in for the location SDK's internal clock check: night is 22:00 to 06:00 local time.
 */
public final class TimeUtils {

    public static boolean isNightTime(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return hour >= 22 || hour < 6;
    }
}
