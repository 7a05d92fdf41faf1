// Stand-in for ExoPlayer 2 Format (d.m.a.a.p0): only a type in the analytics listener's callbacks.
package d.m.a.a;

public final class p0 {
}
