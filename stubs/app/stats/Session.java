package app.stats;

/**
 * Stand-in for the location SDK's internal session holder.
 */
public final class Session {
    public static String sessionId;
}
