// Stand-in for ExoPlayer 2 PlayerView (d.m.a.a.d2.k): a frame around the video surface (field d_4)
// that holds the player it shows, its resize mode and whether playback controls show. Nothing is
// drawn, as nothing is decoded.
package d.m.a.a.d2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import d.m.a.a.e1;

public class k extends FrameLayout {

    /**
     * surfaceView.
     */
    public final View d_4;

    private e1 player;
    private boolean useController = true;
    private int resizeMode;

    public k(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        d_4 = new SurfaceView(context);
        addView(d_4, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setPlayer(e1 player) {
        this.player = player;
    }

    public e1 getPlayer() {
        return player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    /**
     * The views drawn over the video for ads; there are none.
     */
    public View[] getAdOverlayViews() {
        return new View[0];
    }
}
