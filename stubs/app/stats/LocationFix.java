package app.stats;

/**
 * Stand-in for the location SDK's internal fix record: its time (ms) and fix type.
 */
public class LocationFix {
    public long time;
    public int fixType;

    public long getTime() {
        return time;
    }
}
