/*
 * Thin wrappers over StringBuilder: one starts a builder from text, and two others append a value
 * or text plus a suffix and return the whole built string.
 */
package util;

/**
 * StringBuilder helpers that the picker's strings are built with.
 */
public final class LogUtils {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String appendIntToString(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendToString(StringBuilder builder, String text, String suffix) {
        return builder.append(text).append(suffix).toString();
    }
}
