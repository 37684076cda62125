// Stand-in for Play Core in-app update (not served here): AppUpdateOptions; defaultOptions(type) = the options of an
// update type.
package com.google.android.play.core.appupdate;

public final class AppUpdateOptions {
    private final int appUpdateType;

    private AppUpdateOptions(int appUpdateType) { this.appUpdateType = appUpdateType; }

    /**
     * Keeps only the type; library options also carry allowAssetPackDeletion.
     */
    public static AppUpdateOptions defaultOptions(int appUpdateType) { return new AppUpdateOptions(appUpdateType); }

    public int appUpdateType() { return appUpdateType; }
}
