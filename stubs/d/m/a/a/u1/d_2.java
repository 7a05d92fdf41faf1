// Stand-in for ExoPlayer 2 DecoderCounters (d.m.a.a.u1.d_2): only a type in the analytics listener's callbacks.
package d.m.a.a.u1;

public final class d_2 {
}
