package app.member.widget;

import com.landavex.yh.widget.VideoView;

import d.m.a.a.s1.c;

/**
 * The first analytics listener of a VideoView: on a video size change it fits the video with
 * resize mode 4, as the listener that setVideo installs does.
 */
public final class VideoPlayerListener implements c {
    public final VideoView videoView;

    public VideoPlayerListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void d(c.a eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        videoView.setResizeMode(4);
    }
}
