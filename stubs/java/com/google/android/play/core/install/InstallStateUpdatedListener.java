// Stand-in for Play Core in-app update (not served here): InstallStateUpdatedListener, the kind of listener the
// update manager (AppUpdateManager) keeps.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
