// Stand-in for ExoPlayer 2 MediaLoadData (d.m.a.a.a2.u_2): only a type in the analytics listener's callbacks.
package d.m.a.a.a2;

public final class u_2 {
}
