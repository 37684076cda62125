// Stand-in for Play Core in-app update (not served here): InstallException with its error code (-9 = the store
// service is not available).
package com.google.android.play.core.install;

public class InstallException extends Exception {
    private final int errorCode;

    public InstallException(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
}
