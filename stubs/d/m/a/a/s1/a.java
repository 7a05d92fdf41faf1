// Stand-in for ExoPlayer 2 AnalyticsCollector (d.m.a.a.s1.a): the analytics listeners (field a_4)
// that the player tells of its state changes.
package d.m.a.a.s1;

import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArraySet;

public class a {

    /**
     * listeners.
     */
    public final CopyOnWriteArraySet<c> a_4 = new CopyOnWriteArraySet<>();

    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        c.a eventTime = new c.a(SystemClock.elapsedRealtime());
        for (c listener : a_4) {
            listener.n(eventTime, playWhenReady, playbackState);
        }
    }
}
