// Stand-in for Play Core in-app update (not served here), under the short names the app uses: D4.a_2 is
// InstallException with its error code (-9 = the store service is not available).
package D4;

public class a_2 extends Exception {
    private final int errorCode;

    public a_2(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
