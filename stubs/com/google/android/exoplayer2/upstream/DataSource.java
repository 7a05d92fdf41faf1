// Stand-in for ExoPlayer 2 DataSource: only its Factory, the type a media source factory is built
// from (d.m.a.a.e2.s_2, d.m.a.a.e2.u_2). Nothing is read: the stand-in player decodes nothing.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
