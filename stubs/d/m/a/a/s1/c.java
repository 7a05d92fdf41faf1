// Stand-in for ExoPlayer 2 AnalyticsListener (d.m.a.a.s1.c) with its EventTime (c.a): the callbacks
// a player's analytics listeners may take, each doing nothing unless overridden. This stand-in's
// player raises only n, on each change of playWhenReady or playback state.
package d.m.a.a.s1;

import android.view.Surface;

import java.io.IOException;

import d.m.a.a.a2.k0;
import d.m.a.a.a2.r_2;
import d.m.a.a.a2.u_2;
import d.m.a.a.b1;
import d.m.a.a.p0;
import d.m.a.a.s0;
import d.m.a.a.u1.d_2;

public interface c {

    /**
     * EventTime: when an event happened.
     */
    final class a {

        public final long realtimeMs;

        public a(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    default void A(a eventTime, int intValue, long firstLong, long secondLong) {
    }

    default void B(a eventTime, Surface surface) {
    }

    default void C(a eventTime, d_2 counters) {
    }

    default void D(a eventTime, d_2 counters) {
    }

    default void E(a eventTime, r_2 info, u_2 data, IOException error, boolean flag) {
    }

    default void F(a eventTime, int intValue, d_2 counters) {
    }

    default void G(a eventTime, d_2 counters) {
    }

    default void H(a eventTime, String text, long longValue) {
    }

    default void I(a eventTime, d.m.a.a.z1.a metadata) {
    }

    default void J(a eventTime, int intValue) {
    }

    default void K(a eventTime, int intValue, d_2 counters) {
    }

    default void L(a eventTime, boolean flag, int intValue) {
    }

    default void M(a eventTime) {
    }

    default void N(a eventTime, boolean flag) {
    }

    default void O(a eventTime, int intValue) {
    }

    default void P(a eventTime, p0 format) {
    }

    default void Q(a eventTime) {
    }

    default void R(a eventTime, d_2 counters) {
    }

    default void S(a eventTime, p0 format) {
    }

    default void T(a eventTime, r_2 info, u_2 data) {
    }

    default void U(a eventTime, k0 groups, d.m.a.a.c2.k selections) {
    }

    default void V(a eventTime, int intValue) {
    }

    default void W(a eventTime, long longValue) {
    }

    default void X(a eventTime) {
    }

    default void Y(a eventTime, d.m.a.a.k0 exception) {
    }

    default void a(a eventTime, int intValue, long firstLong, long secondLong) {
    }

    default void b(a eventTime, int firstInt, int secondInt) {
    }

    default void c(a eventTime, boolean flag) {
    }

    /**
     * onVideoSizeChanged; never raised here, as nothing is decoded.
     */
    default void d(a eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
    }

    default void e(a eventTime, boolean flag) {
    }

    default void f(a eventTime, u_2 data) {
    }

    default void g(a eventTime, r_2 info, u_2 data) {
    }

    default void h(a eventTime, int intValue, long longValue) {
    }

    default void i(a eventTime, boolean flag) {
    }

    default void j(a eventTime, int intValue, p0 format) {
    }

    default void k(a eventTime, long longValue, int intValue) {
    }

    default void l(a eventTime) {
    }

    default void m(a eventTime, r_2 info, u_2 data) {
    }

    /**
     * onPlayerStateChanged: raised on each change of playWhenReady or playback state.
     */
    default void n(a eventTime, boolean playWhenReady, int playbackState) {
    }

    default void o(a eventTime, int intValue, String text, long longValue) {
    }

    default void p(a eventTime, int intValue) {
    }

    default void q(a eventTime, Exception error) {
    }

    default void r(a eventTime) {
    }

    default void s(a eventTime, int intValue) {
    }

    default void t(a eventTime) {
    }

    default void u(a eventTime, int intValue) {
    }

    default void v(a eventTime, String text, long longValue) {
    }

    default void w(a eventTime, b1 parameters) {
    }

    default void x(a eventTime) {
    }

    default void y(a eventTime, s0 item, int intValue) {
    }

    default void z(a eventTime, boolean flag) {
    }
}
