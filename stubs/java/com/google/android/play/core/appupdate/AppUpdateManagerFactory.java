// Stand-in for Play Core in-app update (not served here): AppUpdateManagerFactory; create(context) makes the one
// update manager of the process.
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private static AppUpdateManager manager;

    private AppUpdateManagerFactory() {}

    public static synchronized AppUpdateManager create(Context context) {
        // Holds the class lock so that only the first caller in the process creates the shared
        // instance and later callers reuse it. The application context is used when it exists;
        // otherwise the given context is.
        if (manager == null) {
            Context app = context.getApplicationContext();
            manager = new AppUpdateManager(app != null ? app : context);
        }
        return manager;
    }
}
