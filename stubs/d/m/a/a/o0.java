// Stand-in for ExoPlayer 2 ExoPlayerLibraryInfo (d.m.a.a.o0): the default user agent (field a).
package d.m.a.a;

public final class o0 {

    public static final String a = "ExoPlayerLib";
}
