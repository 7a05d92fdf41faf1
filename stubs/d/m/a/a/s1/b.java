// Stand-in for ExoPlayer 2 AnalyticsListener's default callback bodies (d.m.a.a.s1.b), which
// listeners written against it call for the callbacks they leave alone: each does nothing.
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

public final class b {

    public static void A(c listener, c.a eventTime, boolean flag) {
    }

    public static void B(c listener, c.a eventTime, s0 item, int intValue) {
    }

    public static void C(c listener, c.a eventTime, d.m.a.a.z1.a metadata) {
    }

    public static void D(c listener, c.a eventTime, boolean flag, int intValue) {
    }

    public static void E(c listener, c.a eventTime, b1 parameters) {
    }

    public static void F(c listener, c.a eventTime, int intValue) {
    }

    public static void G(c listener, c.a eventTime, int intValue) {
    }

    public static void H(c listener, c.a eventTime, d.m.a.a.k0 exception) {
    }

    public static void I(c listener, c.a eventTime, boolean flag, int intValue) {
    }

    public static void J(c listener, c.a eventTime, int intValue) {
    }

    public static void K(c listener, c.a eventTime, Surface surface) {
    }

    public static void L(c listener, c.a eventTime, int intValue) {
    }

    public static void M(c listener, c.a eventTime) {
    }

    public static void N(c listener, c.a eventTime) {
    }

    public static void O(c listener, c.a eventTime, boolean flag) {
    }

    public static void P(c listener, c.a eventTime, boolean flag) {
    }

    public static void Q(c listener, c.a eventTime, int firstInt, int secondInt) {
    }

    public static void R(c listener, c.a eventTime, int intValue) {
    }

    public static void S(c listener, c.a eventTime, k0 groups, d.m.a.a.c2.k selections) {
    }

    public static void T(c listener, c.a eventTime, String text, long longValue) {
    }

    public static void U(c listener, c.a eventTime, d_2 counters) {
    }

    public static void V(c listener, c.a eventTime, d_2 counters) {
    }

    public static void W(c listener, c.a eventTime, long longValue, int intValue) {
    }

    public static void X(c listener, c.a eventTime, p0 format) {
    }

    public static void a(c listener, c.a eventTime, String text, long longValue) {
    }

    public static void b(c listener, c.a eventTime, d_2 counters) {
    }

    public static void c(c listener, c.a eventTime, d_2 counters) {
    }

    public static void d(c listener, c.a eventTime, p0 format) {
    }

    public static void e(c listener, c.a eventTime, long longValue) {
    }

    public static void f(c listener, c.a eventTime, int intValue) {
    }

    public static void g(c listener, c.a eventTime, int intValue, long firstLong, long secondLong) {
    }

    public static void h(c listener, c.a eventTime, int intValue, long firstLong, long secondLong) {
    }

    public static void i(c listener, c.a eventTime, int intValue, d_2 counters) {
    }

    public static void j(c listener, c.a eventTime, int intValue, d_2 counters) {
    }

    public static void k(c listener, c.a eventTime, int intValue, String text, long longValue) {
    }

    public static void l(c listener, c.a eventTime, int intValue, p0 format) {
    }

    public static void m(c listener, c.a eventTime, u_2 data) {
    }

    public static void n(c listener, c.a eventTime) {
    }

    public static void o(c listener, c.a eventTime) {
    }

    public static void p(c listener, c.a eventTime) {
    }

    public static void q(c listener, c.a eventTime) {
    }

    public static void r(c listener, c.a eventTime, Exception error) {
    }

    public static void s(c listener, c.a eventTime) {
    }

    public static void t(c listener, c.a eventTime, int intValue, long longValue) {
    }

    public static void u(c listener, c.a eventTime, boolean flag) {
    }

    public static void v(c listener, c.a eventTime, boolean flag) {
    }

    public static void w(c listener, c.a eventTime, r_2 info, u_2 data) {
    }

    public static void x(c listener, c.a eventTime, r_2 info, u_2 data) {
    }

    public static void y(c listener, c.a eventTime, r_2 info, u_2 data, IOException error, boolean flag) {
    }

    public static void z(c listener, c.a eventTime, r_2 info, u_2 data) {
    }
}
