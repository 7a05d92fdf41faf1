// Stand-in for ExoPlayer 2 MediaItem (d.m.a.a.s0): only a type in the analytics listener's callbacks.
package d.m.a.a;

public final class s0 {
}
