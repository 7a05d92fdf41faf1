// Stand-in for ExoPlayer 2 LoadEventInfo (d.m.a.a.a2.r_2): only a type in the analytics listener's callbacks.
package d.m.a.a.a2;

public final class r_2 {
}
