package com.landavex.yh.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import app.member.widget.VideoPlayerListener;

/**
 * 自定义视频播放view
 *
 */
public final class VideoView extends PlayerView {
    /**
     * 暂停
     */
    public void pause() {
        // The video surface is paused only when it is a spherical one; any other view type is left
        // alone.
        View view = this.getVideoSurfaceView();
        if (view instanceof SphericalGLSurfaceView) {
            ((SphericalGLSurfaceView)view).onPause();
        }
        // getPlayer() can return null, for example after setPlayer(null), so pausing is skipped
        // instead of failing.
        Player player = getPlayer();
        if (player != null) {
            // Passing false here is the opposite of resume(), which passes true; the two methods
            // must stay mirrored.
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Same type check as pause(), so onResume is only called on views that also received
        // onPause.
        View view = this.getVideoSurfaceView();
        if (view instanceof SphericalGLSurfaceView) {
            ((SphericalGLSurfaceView)view).onResume();
        }
        // With no player attached, only the view is resumed.
        Player player = getPlayer();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * This listener is the one removed from the player's analytics listeners on the next setVideo
     * call, so the field must always point at the instance that was last added.
     */
    public AnalyticsListener listener = new VideoPlayerListener(this);

    /**
     * 设置视频文件
     * @param video 视频资源id
     */
    public final void setVideo(int video) {
        // Data sources for raw resources are built from this view's context, so the view must
        // already have one.
        DefaultDataSourceFactory sourceFactory = new DefaultDataSourceFactory(this.getContext());
        ProgressiveMediaSource mediaSource;
        ProgressiveMediaSource.Factory mediaSourceFactory;
        // The media source factory is built again on every call; nothing is cached between videos.
        mediaSourceFactory = new ProgressiveMediaSource.Factory(sourceFactory, new DefaultExtractorsFactory());
        // The int is treated as a raw resource id and turned into a raw resource URI; an id that
        // is not a raw resource fails only when playback tries to open it.
        mediaSource = mediaSourceFactory.createMediaSource(RawResourceDataSource.buildRawResourceUri(video));
        // The cast assumes the player set in the constructor is still attached. If another player
        // type is set through setPlayer, this throws ClassCastException.
        SimpleExoPlayer simplePlayer = (SimpleExoPlayer) this.getPlayer();
        // Without a player, the media source built above is discarded and the listener field is
        // left unchanged.
        if (simplePlayer != null) {
            // 替换旧的监听器，除 onVideoSizeChanged 外的回调都走默认实现
            simplePlayer.removeAnalyticsListener(this.listener);
            this.listener = new AnalyticsListener(){
                // The only overridden callback; it fixes the zoom resize mode for raw-resource
                // videos. The string overload fits instead, so the two overloads display
                // differently.
                @Override
                public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    // Runs on each video size change, so the zoom mode is reapplied even if it was
                    // changed elsewhere in between.
                    VideoView.this.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                }
            };
            // The listener is added only after the old one was removed, so each VideoView keeps
            // exactly one registered listener, no matter how often setVideo is called.
            simplePlayer.addAnalyticsListener(this.listener);
            // The source is handed to the player only after the listener is in place, so callbacks
            // raised by this source reach the new listener.
            simplePlayer.prepare(mediaSource);
        }
    }

    /**
     * 设置视频文件
     * @param video 视频文件uri
     */
    public final void setVideo(String video){
        // The string overload builds an HTTP data source with the library's default user agent,
        // instead of the view context that the raw resource overload uses.
        DefaultHttpDataSourceFactory sourceFactory = new DefaultHttpDataSourceFactory(ExoPlayerLibraryInfo.DEFAULT_USER_AGENT, null);
        ProgressiveMediaSource mediaSource;
        ProgressiveMediaSource.Factory mediaSourceFactory;
        mediaSourceFactory = new ProgressiveMediaSource.Factory(sourceFactory, new DefaultExtractorsFactory());
        // Uri.parse does not validate the string. A malformed or empty path is only reported once
        // playback tries to open it, and a null string throws here.
        mediaSource = mediaSourceFactory.createMediaSource(Uri.parse(video));
        // Same cast assumption as the raw resource overload: the attached player must still be a
        // SimpleExoPlayer.
        SimpleExoPlayer simplePlayer = (SimpleExoPlayer)this.getPlayer();
        // A null player skips both the listener swap and loading the source.
        if (simplePlayer != null) {
            // 替换旧的监听器，除 onVideoSizeChanged 外的回调都走默认实现
            simplePlayer.removeAnalyticsListener(this.listener);
            this.listener = new AnalyticsListener(){
                // Differs from the raw resource overload only in the resize mode it sets: fit
                // here, zoom there.
                @Override
                public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    // Reapplied on each video size change, so any resize mode set elsewhere is
                    // overwritten for URI-based videos.
                    VideoView.this.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                }
            };
            // Add the new listener only after the previous one is removed, to avoid duplicate
            // callbacks.
            simplePlayer.addAnalyticsListener(this.listener);
            // The source is set last so that the replaced listener is already registered when the
            // player starts handling it.
            simplePlayer.prepare(mediaSource);
        }

    }

    /**
     * Only the two-argument constructor exists, so this view is created from XML or with explicit
     * attributes.
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Playback controls are turned off, so pausing and resuming happen only through pause()
        // and resume().
        this.setUseController(false);
        // The player is built from the configured builder; a new player is created for every
        // VideoView.
        SimpleExoPlayer simplePlayer = new SimpleExoPlayer.Builder(context).setHandleAudioBecomingNoisy(true).build();
        simplePlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Attaching the player last means getPlayer() returns non-null for the rest of the view's
        // life unless it is replaced. setVideo and pause/resume depend on this.
        this.setPlayer(simplePlayer);
    }
}
