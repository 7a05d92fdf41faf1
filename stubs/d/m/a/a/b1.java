// Stand-in for ExoPlayer 2 PlaybackParameters (d.m.a.a.b1): only a type in the analytics listener's callbacks.
package d.m.a.a;

public final class b1 {
}
