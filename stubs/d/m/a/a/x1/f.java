// Stand-in for ExoPlayer 2 DefaultExtractorsFactory (d.m.a.a.x1.f): what a progressive media source
// is built with; nothing is extracted, as nothing is decoded.
package d.m.a.a.x1;

public final class f {
}
