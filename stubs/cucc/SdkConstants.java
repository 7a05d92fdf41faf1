package cucc;

/**
 * Stand-in for the one-key login SDK's log level setting.
 */
public final class SdkConstants {
    public static int logLevel = 0;
}
