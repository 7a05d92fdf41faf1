// Stand-in for ExoPlayer 2 SimpleExoPlayer (d.m.a.a.n1) and its Builder (n1.b): a player whose state
// (media source, playWhenReady, repeat mode, playback state) is kept in an ExoPlayerImpl (field c),
// with the analytics collector (field l) whose listeners hear of state changes. Nothing is decoded
// or rendered.
package d.m.a.a;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayerImpl;

import d.m.a.a.a2.c0;

public class n1 implements e1 {

    /**
     * analyticsCollector.
     */
    public final d.m.a.a.s1.a l;

    /**
     * The player behind this one.
     */
    public final ExoPlayerImpl c;

    private final Looper applicationLooper;

    public n1(b builder) {
        this.applicationLooper = builder.looper;
        this.l = new d.m.a.a.s1.a();
        this.c = new ExoPlayerImpl(l);
    }

    /**
     * verifyApplicationThread: the player is used on the thread it was built on.
     */
    public void W() {
        if (Looper.myLooper() != applicationLooper) {
            throw new IllegalStateException("Player is accessed on the wrong thread");
        }
    }

    /**
     * prepare(MediaSource): sets the source and prepares it.
     */
    public void N(c0 mediaSource) {
        c.setMediaSource(mediaSource);
        c.prepare();
    }

    @Override
    public void d(boolean playWhenReady) {
        c.setPlayWhenReady(playWhenReady);
    }

    @Override
    public void a() {
        c.release();
    }

    /**
     * Builder. The context would feed renderers, which this stand-in has none of.
     */
    public static final class b {

        public final Looper looper;

        /**
         * buildCalled.
         */
        public boolean o;

        /**
         * A builder switch the entry video turns on; nothing in this stand-in depends on it.
         */
        public boolean l;

        public b(Context context) {
            Looper current = Looper.myLooper();
            this.looper = current != null ? current : Looper.getMainLooper();
        }
    }
}
