package app.stats;

/**
 * Stand-in for the location SDK's internal byte codec (base of PassThroughCodec).
 */
public abstract class Codec {

    public abstract byte[] encode(byte[] bytes);
}
