/*
 * Utf8Codec subclass holding only the constant DEFAULT_VALUE, set to zero.
 */
package app.stats;

public final class DefaultSettings extends Utf8Codec {
    public static final int DEFAULT_VALUE = 0;
}
