// Stand-in for ExoPlayer 2 ExoPlayerImpl, the state behind SimpleExoPlayer (d.m.a.a.n1, field c):
// media source, playWhenReady, repeat mode and playback state. Each change of playWhenReady or of the
// playback state is told to the analytics listeners. Nothing is decoded: a prepared source is ready
// at once and never ends.
package com.google.android.exoplayer2;

import d.m.a.a.a2.c0;
import d.m.a.a.s1.a;

public final class ExoPlayerImpl {

    public static final int STATE_IDLE = 1;
    public static final int STATE_READY = 3;
    public static final int REPEAT_MODE_OFF = 0;

    private final a analyticsCollector;
    private c0 mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;

    public ExoPlayerImpl(a analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }

    /**
     * setRepeatMode: 0 off, 1 one, 2 all.
     */
    public void q(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setMediaSource(c0 mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void prepare() {
        if (mediaSource != null) {
            setState(playWhenReady, STATE_READY);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        setState(playWhenReady, playbackState);
    }

    // A released player keeps no source and tells no one.
    public void release() {
        mediaSource = null;
        playWhenReady = false;
        playbackState = STATE_IDLE;
    }

    private void setState(boolean playWhenReady, int playbackState) {
        if (this.playWhenReady != playWhenReady || this.playbackState != playbackState) {
            this.playWhenReady = playWhenReady;
            this.playbackState = playbackState;
            analyticsCollector.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
