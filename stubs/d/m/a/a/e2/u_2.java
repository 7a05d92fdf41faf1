// Stand-in for ExoPlayer 2 DefaultHttpDataSourceFactory (d.m.a.a.e2.u_2): data sources for media
// over HTTP, sent with the given user agent.
package d.m.a.a.e2;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

public final class u_2 implements DataSource.Factory {

    public final String userAgent;

    public u_2(String userAgent, TransferListener listener) {
        this.userAgent = userAgent;
    }
}
