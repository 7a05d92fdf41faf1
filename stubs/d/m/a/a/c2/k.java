// Stand-in for ExoPlayer 2 TrackSelectionArray (d.m.a.a.c2.k): only a type in the analytics listener's callbacks.
package d.m.a.a.c2;

public final class k {
}
