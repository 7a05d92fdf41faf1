package d.j.a;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stand-in for the one-key login SDK's shared state, under the names the code uses: t = init
 * started, o = auth page ready (the stand-in never gets ready), h/g = uptime and wall time of the
 * last auth page request, m and n = flags the code resets.
 */
public final class d_2 {
    public static int m;
    public static boolean n;
    public static long h;
    public static long g;
    public static final AtomicBoolean t = new AtomicBoolean(false);
    public static final AtomicBoolean o = new AtomicBoolean(false);
}
