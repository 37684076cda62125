// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.o is
// AppUpdateOptions; a() = the default (flexible) options.
package B4;

public final class o {
    public static o a() { return new o(); }
}
