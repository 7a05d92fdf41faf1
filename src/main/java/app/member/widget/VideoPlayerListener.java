package app.member.widget;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.landavex.yh.widget.VideoView;

/**
 * The first analytics listener of a VideoView: on a video size change it fits the video with
 * the zoom resize mode, as the listener that setVideo installs does.
 */
public final class VideoPlayerListener implements AnalyticsListener {
    public final VideoView videoView;

    public VideoPlayerListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width and height are not read; every size change sets ZOOM, which fills the view and
        // crops what does not fit.
        videoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
    }
}
