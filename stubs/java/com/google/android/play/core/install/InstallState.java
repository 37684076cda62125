// Stand-in for Play Core in-app update (not served here): InstallState.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    public InstallState(int installStatus) { this.installStatus = installStatus; }

    public int installStatus() { return installStatus; }
}
