// Stand-in for ExoPlayer 2 Assertions (d.m.a.a.d2.l_2): g = checkState.
package d.m.a.a.d2;

public final class l_2 {

    public static void g(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
