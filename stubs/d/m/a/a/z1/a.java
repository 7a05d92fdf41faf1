// Stand-in for ExoPlayer 2 Metadata (d.m.a.a.z1.a): only a type in the analytics listener's callbacks.
package d.m.a.a.z1;

public final class a {
}
