// Stand-in for ExoPlayer 2 Player, known to the code as d.m.a.a.e1: the calls the entry video makes.
package d.m.a.a;

public interface e1 {

    /**
     * setPlayWhenReady.
     */
    void d(boolean playWhenReady);

    /**
     * release.
     */
    void a();
}
