/*
 * Codec whose encode hands back the very array it was given.
 */
package app.stats;

public final class PassThroughCodec extends Codec {
    @Override
    public final byte[] encode(byte[] data) {
        return data;
    }
}
