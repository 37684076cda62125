// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.i is
// the request runnable posted to the store connection. Kind 2 runs the request it wraps on the connection; kind 1
// is completeUpdate for a package: the store service records it (e_2.Service.completedUpdates) and the task succeeds.
package B4;

public final class i implements Runnable {
    private final Object owner;
    private final W3.j_2 source;
    private final Object request;
    private final int kind;

    public i(Object owner, W3.j_2 source, W3.j_2 source2, Object request, int kind) {
        this.owner = owner;
        this.source = source;
        this.request = request;
        this.kind = kind;
    }

    @Override public void run() {
        if (kind == 2) {
            ((Runnable) request).run();
        } else {
            ((e_2.Service) owner).completedUpdates.add((String) request);
            source.trySetResult(null);
        }
    }
}
