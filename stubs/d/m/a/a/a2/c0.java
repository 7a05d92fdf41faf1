// Stand-in for ExoPlayer 2 ProgressiveMediaSource (d.m.a.a.a2.c0) and its Factory (c0.b, method a =
// createMediaSource): the media at a URI, with the data source factory it would be read through.
package d.m.a.a.a2;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import d.m.a.a.x1.f;

public final class c0 {

    public final Uri uri;
    public final DataSource.Factory dataSourceFactory;

    c0(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class b {

        private final DataSource.Factory dataSourceFactory;

        public b(DataSource.Factory dataSourceFactory, f extractorsFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public c0 a(Uri uri) {
            return new c0(uri, dataSourceFactory);
        }
    }
}
