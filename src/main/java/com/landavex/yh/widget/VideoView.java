package com.landavex.yh.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import app.member.widget.VideoPlayerListener;
import d.m.a.a.a2.c0;
import d.m.a.a.a2.k0;
import d.m.a.a.a2.r_2;
import d.m.a.a.a2.u_2;
import d.m.a.a.b1;
import d.m.a.a.d2.k;
import d.m.a.a.d2.l_2;
import d.m.a.a.d2.t.h;
import d.m.a.a.e1;
import d.m.a.a.e2.s_2;
import d.m.a.a.n1;
import d.m.a.a.o0;
import d.m.a.a.p0;
import d.m.a.a.s0;
import d.m.a.a.s1.b;
import d.m.a.a.s1.c;
import d.m.a.a.u1.d_2;
import d.m.a.a.x1.f;

import java.io.IOException;

/**
 * 自定义视频播放view
 *
 */
public final class VideoView extends k {
    /**
     * 暂停
     */
    public void pause() {
        // The child view held in d_4 is paused only when it is an h; any other view type is left
        // alone.
        View view = this.d_4;
        if (view instanceof h) {
            ((h)view).onPause();
        }
        // getPlayer() can return null, for example after setPlayer(null), so pausing is skipped
        // instead of failing.
        e1 player = getPlayer();
        if (player != null) {
            // Passing false here is the opposite of resume(), which passes true; the two methods
            // must stay mirrored.
            player.d(false);
        }
    }

    /**
     * 恢复播放
     */
    public void resume() {
        // Same type check as pause(), so onResume is only called on views that also received
        // onPause.
        View view = this.d_4;
        if (view instanceof h) {
            ((h)view).onResume();
        }
        // With no player attached, only the view is resumed.
        e1 player = getPlayer();
        if (player != null) {
            player.d(true);
        }
    }

    /**
     * This listener is the one removed from the player's a_4 set on the next setVideo call, so the
     * field must always point at the instance that was last added.
     */
    public c listener = new VideoPlayerListener(this);

    /**
     * 设置视频文件
     * @param video 视频资源id
     */
    public final void setVideo(int video) {
        // Data sources for raw resources are built from this view's context, so the view must
        // already have one.
        s_2 sourceFactory = new s_2(this.getContext());
        c0 mediaSource;
        c0.b mediaSourceFactory;
        // The media source factory is built again on every call; nothing is cached between videos.
        mediaSourceFactory = new c0.b(sourceFactory, new f());
        // The int is treated as a raw resource id and turned into a raw resource URI; an id that
        // is not a raw resource fails only when playback tries to open it.
        mediaSource = mediaSourceFactory.a(RawResourceDataSource.buildRawResourceUri(video));
        // The cast assumes the player set in the constructor is still attached. If another player
        // type is set through setPlayer, this throws ClassCastException.
        n1 simplePlayer = (n1) this.getPlayer();
        // Without a player, the media source built above is discarded and the listener field is
        // left unchanged.
        if (simplePlayer != null) {
            // 替换旧的监听器，除 d 外的回调都走默认实现
            simplePlayer.l.a_4.remove(this.listener);
            // The new listener forwards every callback to the shared defaults in b, except d.
            this.listener = new c(){
                @Override
                public void A(c.a eventTime, int intValue, long firstLong, long secondLong) {
                    b.g(this, eventTime, intValue, firstLong, secondLong);
                }

                @Override
                public void B(c.a eventTime, Surface surface) {
                    b.K(this, eventTime, surface);
                }

                @Override
                public void C(c.a eventTime, d_2 counters) {
                    b.b(this, eventTime, counters);
                }

                @Override
                public void D(c.a eventTime, d_2 counters) {
                    b.c(this, eventTime, counters);
                }

                @Override
                public void E(c.a eventTime, r_2 info, u_2 data, IOException error, boolean flag) {
                    b.y(this, eventTime, info, data, error, flag);
                }

                @Override
                public void F(c.a eventTime, int intValue, d_2 counters) {
                    b.j(this, eventTime, intValue, counters);
                }

                @Override
                public void G(c.a eventTime, d_2 counters) {
                    b.V(this, eventTime, counters);
                }

                @Override
                public void H(c.a eventTime, String text, long longValue) {
                    b.a(this, eventTime, text, longValue);
                }

                @Override
                public void I(c.a eventTime, d.m.a.a.z1.a metadata) {
                    b.C(this, eventTime, metadata);
                }

                @Override
                public void J(c.a eventTime, int intValue) {
                    b.L(this, eventTime, intValue);
                }

                @Override
                public void K(c.a eventTime, int intValue, d_2 counters) {
                    b.i(this, eventTime, intValue, counters);
                }

                @Override
                public void L(c.a eventTime, boolean flag, int intValue) {
                    b.I(this, eventTime, flag, intValue);
                }

                @Override
                public void M(c.a eventTime) {
                    b.q(this, eventTime);
                }

                @Override
                public void N(c.a eventTime, boolean flag) {
                    b.u(this, eventTime, flag);
                }

                @Override
                public void O(c.a eventTime, int intValue) {
                    b.F(this, eventTime, intValue);
                }

                @Override
                public void P(c.a eventTime, p0 format) {
                    b.d(this, eventTime, format);
                }

                @Override
                public void Q(c.a eventTime) {
                    b.n(this, eventTime);
                }

                @Override
                public void R(c.a eventTime, d_2 counters) {
                    b.U(this, eventTime, counters);
                }

                @Override
                public void S(c.a eventTime, p0 format) {
                    b.X(this, eventTime, format);
                }

                @Override
                public void T(c.a eventTime, r_2 info, u_2 data) {
                    b.w(this, eventTime, info, data);
                }

                @Override
                public void U(c.a eventTime, k0 groups, d.m.a.a.c2.k selections) {
                    b.S(this, eventTime, groups, selections);
                }

                @Override
                public void V(c.a eventTime, int intValue) {
                    b.f(this, eventTime, intValue);
                }

                @Override
                public void W(c.a eventTime, long longValue) {
                    b.e(this, eventTime, longValue);
                }

                @Override
                public void X(c.a eventTime) {
                    b.o(this, eventTime);
                }

                @Override
                public void Y(c.a eventTime, d.m.a.a.k0 exception) {
                    b.H(this, eventTime, exception);
                }

                @Override
                public void a(c.a eventTime, int intValue, long firstLong, long secondLong) {
                    b.h(this, eventTime, intValue, firstLong, secondLong);
                }

                @Override
                public void b(c.a eventTime, int firstInt, int secondInt) {
                    b.Q(this, eventTime, firstInt, secondInt);
                }

                @Override
                public void c(c.a eventTime, boolean flag) {
                    b.O(this, eventTime, flag);
                }

                // The only overridden callback; it fixes resize mode 4 for raw-resource videos.
                // The string overload uses 0, so the two overloads display differently.
                @Override
                public void d(c.a eventTime, int firstInt, int secondInt, int thirdInt, float floatValue) {
                    // Runs on each d callback, so resize mode 4 is reapplied even if it was
                    // changed elsewhere in between.
                    VideoView.this.setResizeMode(4);
                }

                @Override
                public void e(c.a eventTime, boolean flag) {
                    b.v(this, eventTime, flag);
                }

                @Override
                public void f(c.a eventTime, u_2 data) {
                    b.m(this, eventTime, data);
                }

                @Override
                public void g(c.a eventTime, r_2 info, u_2 data) {
                    b.x(this, eventTime, info, data);
                }

                @Override
                public void h(c.a eventTime, int intValue, long longValue) {
                    b.t(this, eventTime, intValue, longValue);
                }

                @Override
                public void i(c.a eventTime, boolean flag) {
                    b.P(this, eventTime, flag);
                }

                @Override
                public void j(c.a eventTime, int intValue, p0 format) {
                    b.l(this, eventTime, intValue, format);
                }

                @Override
                public void k(c.a eventTime, long longValue, int intValue) {
                    b.W(this, eventTime, longValue, intValue);
                }

                @Override
                public void l(c.a eventTime) {
                    b.M(this, eventTime);
                }

                @Override
                public void m(c.a eventTime, r_2 info, u_2 data) {
                    b.z(this, eventTime, info, data);
                }

                @Override
                public void n(c.a eventTime, boolean flag, int intValue) {
                    b.D(this, eventTime, flag, intValue);
                }

                @Override
                public void o(c.a eventTime, int intValue, String text, long longValue) {
                    b.k(this, eventTime, intValue, text, longValue);
                }

                @Override
                public void p(c.a eventTime, int intValue) {
                    b.J(this, eventTime, intValue);
                }

                @Override
                public void q(c.a eventTime, Exception error) {
                    b.r(this, eventTime, error);
                }

                @Override
                public void r(c.a eventTime) {
                    b.s(this, eventTime);
                }

                @Override
                public void s(c.a eventTime, int intValue) {
                    b.R(this, eventTime, intValue);
                }

                @Override
                public void t(c.a eventTime) {
                    b.p(this, eventTime);
                }

                @Override
                public void u(c.a eventTime, int intValue) {
                    b.G(this, eventTime, intValue);
                }

                @Override
                public void v(c.a eventTime, String text, long longValue) {
                    b.T(this, eventTime, text, longValue);
                }

                @Override
                public void w(c.a eventTime, b1 parameters) {
                    b.E(this, eventTime, parameters);
                }

                @Override
                public void x(c.a eventTime) {
                    b.N(this, eventTime);
                }

                @Override
                public void y(c.a eventTime, s0 item, int intValue) {
                    b.B(this, eventTime, item, intValue);
                }

                @Override
                public void z(c.a eventTime, boolean flag) {
                    b.A(this, eventTime, flag);
                }
            };
            // The listener is added only after the old one was removed, so each VideoView keeps
            // exactly one registered listener, no matter how often setVideo is called.
            d.m.a.a.s1.a collector = simplePlayer.l;
            c current = this.listener;
            collector.a_4.add(current);
            // The source is handed to the player only after the listener is in place, so callbacks
            // raised by this source reach the new listener.
            simplePlayer.N(mediaSource);
        }
    }

    /**
     * 设置视频文件
     * @param video 视频文件uri
     */
    public final void setVideo(String video){
        // The string overload builds its data source from o0.a instead of the view context, unlike
        // the raw resource overload.
        d.m.a.a.e2.u_2 sourceFactory = new d.m.a.a.e2.u_2(o0.a, null);
        c0 mediaSource;
        c0.b mediaSourceFactory;
        mediaSourceFactory = new c0.b(sourceFactory, new f());
        // Uri.parse does not validate the string. A malformed or empty path is only reported once
        // playback tries to open it, and a null string throws here.
        mediaSource = mediaSourceFactory.a(Uri.parse(video));
        // Same cast assumption as the raw resource overload: the attached player must still be an
        // n1.
        n1 simplePlayer = (n1)this.getPlayer();
        // A null player skips both the listener swap and loading the source.
        if (simplePlayer != null) {
            // 替换旧的监听器，除 d 外的回调都走默认实现
            simplePlayer.l.a_4.remove(this.listener);
            // Except for d, every callback forwards to the defaults in b, the same as in the raw
            // resource overload.
            this.listener = new c(){
                @Override
                public void A(c.a eventTime, int intValue, long firstLong, long secondLong) {
                    b.g(this, eventTime, intValue, firstLong, secondLong);
                }

                @Override
                public void B(c.a eventTime, Surface surface) {
                    b.K(this, eventTime, surface);
                }

                @Override
                public void C(c.a eventTime, d_2 counters) {
                    b.b(this, eventTime, counters);
                }

                @Override
                public void D(c.a eventTime, d_2 counters) {
                    b.c(this, eventTime, counters);
                }

                @Override
                public void E(c.a eventTime, r_2 info, u_2 data, IOException error, boolean flag) {
                    b.y(this, eventTime, info, data, error, flag);
                }

                @Override
                public void F(c.a eventTime, int intValue, d_2 counters) {
                    b.j(this, eventTime, intValue, counters);
                }

                @Override
                public void G(c.a eventTime, d_2 counters) {
                    b.V(this, eventTime, counters);
                }

                @Override
                public void H(c.a eventTime, String text, long longValue) {
                    b.a(this, eventTime, text, longValue);
                }

                @Override
                public void I(c.a eventTime, d.m.a.a.z1.a metadata) {
                    b.C(this, eventTime, metadata);
                }

                @Override
                public void J(c.a eventTime, int intValue) {
                    b.L(this, eventTime, intValue);
                }

                @Override
                public void K(c.a eventTime, int intValue, d_2 counters) {
                    b.i(this, eventTime, intValue, counters);
                }

                @Override
                public void L(c.a eventTime, boolean flag, int intValue) {
                    b.I(this, eventTime, flag, intValue);
                }

                @Override
                public void M(c.a eventTime) {
                    b.q(this, eventTime);
                }

                @Override
                public void N(c.a eventTime, boolean flag) {
                    b.u(this, eventTime, flag);
                }

                @Override
                public void O(c.a eventTime, int intValue) {
                    b.F(this, eventTime, intValue);
                }

                @Override
                public void P(c.a eventTime, p0 format) {
                    b.d(this, eventTime, format);
                }

                @Override
                public void Q(c.a eventTime) {
                    b.n(this, eventTime);
                }

                @Override
                public void R(c.a eventTime, d_2 counters) {
                    b.U(this, eventTime, counters);
                }

                @Override
                public void S(c.a eventTime, p0 format) {
                    b.X(this, eventTime, format);
                }

                @Override
                public void T(c.a eventTime, r_2 info, u_2 data) {
                    b.w(this, eventTime, info, data);
                }

                @Override
                public void U(c.a eventTime, k0 groups, d.m.a.a.c2.k selections) {
                    b.S(this, eventTime, groups, selections);
                }

                @Override
                public void V(c.a eventTime, int intValue) {
                    b.f(this, eventTime, intValue);
                }

                @Override
                public void W(c.a eventTime, long longValue) {
                    b.e(this, eventTime, longValue);
                }

                @Override
                public void X(c.a eventTime) {
                    b.o(this, eventTime);
                }

                @Override
                public void Y(c.a eventTime, d.m.a.a.k0 exception) {
                    b.H(this, eventTime, exception);
                }

                @Override
                public void a(c.a eventTime, int intValue, long firstLong, long secondLong) {
                    b.h(this, eventTime, intValue, firstLong, secondLong);
                }

                @Override
                public void b(c.a eventTime, int firstInt, int secondInt) {
                    b.Q(this, eventTime, firstInt, secondInt);
                }

                @Override
                public void c(c.a eventTime, boolean flag) {
                    b.O(this, eventTime, flag);
                }

                // Differs from the raw resource overload only in the resize mode it sets: 0 here,
                // 4 there.
                @Override
                public void d(c.a eventTime, int firstInt, int secondInt, int thirdInt, float floatValue) {
                    // Reapplied on each d callback, so any resize mode set elsewhere is
                    // overwritten for URI-based videos.
                    VideoView.this.setResizeMode(0);
                }

                @Override
                public void e(c.a eventTime, boolean flag) {
                    b.v(this, eventTime, flag);
                }

                @Override
                public void f(c.a eventTime, u_2 data) {
                    b.m(this, eventTime, data);
                }

                @Override
                public void g(c.a eventTime, r_2 info, u_2 data) {
                    b.x(this, eventTime, info, data);
                }

                @Override
                public void h(c.a eventTime, int intValue, long longValue) {
                    b.t(this, eventTime, intValue, longValue);
                }

                @Override
                public void i(c.a eventTime, boolean flag) {
                    b.P(this, eventTime, flag);
                }

                @Override
                public void j(c.a eventTime, int intValue, p0 format) {
                    b.l(this, eventTime, intValue, format);
                }

                @Override
                public void k(c.a eventTime, long longValue, int intValue) {
                    b.W(this, eventTime, longValue, intValue);
                }

                @Override
                public void l(c.a eventTime) {
                    b.M(this, eventTime);
                }

                @Override
                public void m(c.a eventTime, r_2 info, u_2 data) {
                    b.z(this, eventTime, info, data);
                }

                @Override
                public void n(c.a eventTime, boolean flag, int intValue) {
                    b.D(this, eventTime, flag, intValue);
                }

                @Override
                public void o(c.a eventTime, int intValue, String text, long longValue) {
                    b.k(this, eventTime, intValue, text, longValue);
                }

                @Override
                public void p(c.a eventTime, int intValue) {
                    b.J(this, eventTime, intValue);
                }

                @Override
                public void q(c.a eventTime, Exception error) {
                    b.r(this, eventTime, error);
                }

                @Override
                public void r(c.a eventTime) {
                    b.s(this, eventTime);
                }

                @Override
                public void s(c.a eventTime, int intValue) {
                    b.R(this, eventTime, intValue);
                }

                @Override
                public void t(c.a eventTime) {
                    b.p(this, eventTime);
                }

                @Override
                public void u(c.a eventTime, int intValue) {
                    b.G(this, eventTime, intValue);
                }

                @Override
                public void v(c.a eventTime, String text, long longValue) {
                    b.T(this, eventTime, text, longValue);
                }

                @Override
                public void w(c.a eventTime, b1 parameters) {
                    b.E(this, eventTime, parameters);
                }

                @Override
                public void x(c.a eventTime) {
                    b.N(this, eventTime);
                }

                @Override
                public void y(c.a eventTime, s0 item, int intValue) {
                    b.B(this, eventTime, item, intValue);
                }

                @Override
                public void z(c.a eventTime, boolean flag) {
                    b.A(this, eventTime, flag);
                }
            };
            // Add the new listener only after the previous one is removed, to avoid duplicate
            // callbacks.
            d.m.a.a.s1.a collector = simplePlayer.l;
            c current = this.listener;
            collector.a_4.add(current);
            // The source is set last so that the replaced listener is already registered when the
            // player starts handling it.
            simplePlayer.N(mediaSource);
        }

    }

    @Override
    @Deprecated
    public View[] getAdOverlayViews() {
        // A new empty array is returned on each call, and no ad overlay views are ever reported.
        return new View[0];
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
        n1.b tmp = new n1.b(context);
        // Each guard checks that tmp.o is still false before the builder is changed; once o is set
        // true, a further change would fail this check.
        l_2.g(!tmp.o);
        // Must be set before o is set true at 638, because the guard at 637 would fail after that.
        tmp.l = true;
        l_2.g(!tmp.o);
        // Set last among the builder changes, so the builder cannot be changed again after this
        // point.
        tmp.o = true;
        // The player is built from the configured builder; a new player is created for every
        // VideoView.
        n1 simplePlayer = new n1(tmp);
        simplePlayer.W();
        // Called with the value 2 right after W(); the order of these two calls is kept as it is.
        simplePlayer.c.q(2);
        // Attaching the player last means getPlayer() returns non-null for the rest of the view's
        // life unless it is replaced. setVideo and pause/resume depend on this.
        this.setPlayer(simplePlayer);
    }
}
