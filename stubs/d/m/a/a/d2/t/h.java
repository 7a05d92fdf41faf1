// Stand-in for ExoPlayer 2 SphericalGLSurfaceView (d.m.a.a.d2.t.h): the 360-degree video surface,
// paused and resumed with its view. The stand-in PlayerView never uses it.
package d.m.a.a.d2.t;

import android.content.Context;
import android.opengl.GLSurfaceView;

public final class h extends GLSurfaceView {

    public h(Context context) {
        super(context);
    }
}
