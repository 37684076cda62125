// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.b_2 holds
// the one update-manager component of the process (a).
package B4;

public final class b_2 {
    public static d_2 a;
}
