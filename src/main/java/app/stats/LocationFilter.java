/*
 * Screens a stream of location results for impossible jumps and adjusts fix types at night.
 * filterLocation keeps the last accepted result in previousLocation and returns that result in
 * place of a new one that lies too far away. applyMode rewrites fixType using mode and a
 * night-time check. reset clears the tracking state but keeps enabled and mode.
 */
package app.stats;

import android.os.SystemClock;
import app.location.model.LocationResult;

public final class LocationFilter {
    public LocationResult previousLocation = null;
    public LocationFix lastLocation = null;
    public long lastLocationTime = 0;
    public long lastOutputTime = 0;
    public boolean enabled = true;
    public int mode = 0;
    public long lastSystemTime = 0;
    public long lastCheckTime = 0;

    public final LocationResult filterLocation(LocationResult rawLocation) {
        if (!LocationUtils.isValid(rawLocation)) {
            return rawLocation;
        }

        // Calls more than 5 s apart skip the check and leave previousLocation unchanged, though
        // lastSystemTime is still refreshed.
        long timeSinceLast = SystemClock.elapsedRealtime() - lastSystemTime;
        lastSystemTime = SystemClock.elapsedRealtime();
        if (timeSinceLast > 5000) {
            return rawLocation;
        }

        if (previousLocation == null) {
            previousLocation = rawLocation;
            return rawLocation;
        }

        // Only a previous GPS fix is checked for jumps
        if (1 != previousLocation.fixType
                && !"gps".equalsIgnoreCase(previousLocation.getProvider())) {
            previousLocation = rawLocation;
            return rawLocation;
        }

        // Same altitude and source: accepted without a jump check
        if (previousLocation.getAltitude() == rawLocation.getAltitude()
                && previousLocation.sourceId == rawLocation.sourceId) {
            previousLocation = rawLocation;
            return rawLocation;
        }

        long timeDiff = Math.abs(rawLocation.getTime()- previousLocation.getTime());
        if (30 * 1000 < timeDiff) {
            previousLocation = rawLocation;
            return rawLocation;
        }

        // This is the distance reachable at the average of both speeds. Fixes 10 s apart at speeds
        // 10 and 20 give 10000*30/2000 = 150.
        float maxDistance = timeDiff * (previousLocation.getSpeed() + rawLocation.getSpeed()) / 2000.0f;
        float distance = LocationUtils.distance(rawLocation, previousLocation);
        float fixRadius = previousLocation.getAccuracy() + rawLocation.getAccuracy();

        // Accuracies 20 and 30 give a bound of 2*50+150+3000 = 3250. A 4000 jump returns the old
        // fix, which stays the reference for later calls.
        if (distance > fixRadius * 2.0f + maxDistance + 3000.0f) {
            return previousLocation;
        }

        previousLocation = rawLocation;
        return rawLocation;
    }

    public final LocationFix applyMode(LocationFix fix) {
        if (!LocationUtils.isValidFix(fix)) {
            return fix;
        }

        int fixType = mode;
        // At night, types 5 and 6 become 4 and every other type is left as it is. Outside night,
        // or when the filter is disabled, the fix takes mode.
        if (enabled && TimeUtils.isNightTime(fix.getTime())) {
            switch (fix.fixType) {
                case 1:
                    return fix;
                case 5:
                case 6:
                    fixType = 4;
                    break;
                default:
                    return fix;
            }
        }
        fix.fixType = fixType;
        return fix;
    }

    public final void reset() {
        lastLocation = null;
        lastLocationTime = 0;
        lastOutputTime = 0;
        previousLocation = null;
        lastSystemTime = 0;
    }
}
