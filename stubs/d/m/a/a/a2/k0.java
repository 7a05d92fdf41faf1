// Stand-in for ExoPlayer 2 TrackGroupArray (d.m.a.a.a2.k0): only a type in the analytics listener's callbacks.
package d.m.a.a.a2;

public final class k0 {
}
