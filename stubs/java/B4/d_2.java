// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.d_2 is the
// update-manager component; g.zza() gives the manager.
package B4;

public final class d_2 {
    public final g_2 g;

    public d_2(g_2 module) { g = module; }
}
