// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.i is
// the request runnable posted to the store connection; with no connection here it is never run.
package B4;

public final class i implements Runnable {
    private final W3.j_2 source;

    public i(Object owner, W3.j_2 source, W3.j_2 source2, Object request, int kind) { this.source = source; }

    @Override public void run() { source.trySetException(new D4.a_2(-9)); }
}
