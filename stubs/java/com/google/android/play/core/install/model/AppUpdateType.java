// Stand-in for Play Core in-app update (not served here): AppUpdateType (FLEXIBLE = 0).
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    private AppUpdateType() {}

    /**
     * Only FLEXIBLE is defined; the library also has IMMEDIATE = 1.
     */
    public static final int FLEXIBLE = 0;
}
