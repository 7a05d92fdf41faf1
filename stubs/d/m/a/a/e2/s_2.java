// Stand-in for ExoPlayer 2 DefaultDataSourceFactory (d.m.a.a.e2.s_2): data sources for local media
// (raw resources, files) of the given context.
package d.m.a.a.e2;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;

public final class s_2 implements DataSource.Factory {

    public final Context context;

    public s_2(Context context) {
        this.context = context;
    }
}
