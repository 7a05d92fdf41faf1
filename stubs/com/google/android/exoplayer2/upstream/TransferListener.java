// Stand-in for ExoPlayer 2 TransferListener: the type of the HTTP data source factory's optional
// listener (d.m.a.a.e2.u_2); the app passes none.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
