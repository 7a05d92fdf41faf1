// Stand-in for ExoPlayer 2 ExoPlaybackException (d.m.a.a.k0): only a type in the analytics
// listener's callbacks.
package d.m.a.a;

public final class k0 extends Exception {
}
