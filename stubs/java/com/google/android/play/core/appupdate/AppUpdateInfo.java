// Stand-in for Play Core in-app update (not served here): AppUpdateInfo: updateAvailability, installStatus, and the
// update intent (null when there is no update), which AppUpdateManager.startUpdateFlowForResult uses once.
package com.google.android.play.core.appupdate;

import android.app.PendingIntent;

public final class AppUpdateInfo {
    private final int updateAvailability;
    private final int installStatus;
    private final PendingIntent updateIntent;
    private boolean intentUsed;

    AppUpdateInfo(int availability, int status, PendingIntent updateIntent) {
        updateAvailability = availability;
        installStatus = status;
        this.updateIntent = updateIntent;
    }

    public int updateAvailability() { return updateAvailability; }

    public int installStatus() { return installStatus; }

    public boolean isUpdateTypeAllowed(AppUpdateOptions options) { return getPendingIntent(options) != null; }

    /**
     * options is ignored: one intent serves every update type, where the library keeps one per
     * update type.
     */
    PendingIntent getPendingIntent(AppUpdateOptions options) { return updateIntent; }

    /** Marks the intent used; false when it already was. */
    boolean useIntent() {
        if (intentUsed) return false;
        intentUsed = true;
        return true;
    }
}
