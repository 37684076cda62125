// Stand-in for Play Core in-app update (not served here): AppUpdateManager (an interface in the library; one class
// here, made by AppUpdateManagerFactory). As on a device without Play Store: getAppUpdateInfo answers "no update"
// (availability 1, status 0), and there is no store connection, so completeUpdate fails with InstallException(-9).
// Test hooks: setInstallStatus(11) makes the update "downloaded" and tells the registered listeners;
// setUpdateAvailable(true) answers as a device whose store has an update: availability 2 with an update intent, and
// a store connection that runs completeUpdate and records its package (completedUpdates()). Off by default.
// isRegistered(listener) tells whether a listener is registered.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallException;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppUpdateManager {
    private static int installStatus = 0;
    private static boolean updateAvailable = false;
    private static final Set<AppUpdateManager> managers = new HashSet<>();

    private final Context context;
    /** The store connection; null without one. */
    private Handler connection;
    /** The packages whose completeUpdate the store ran, in order. */
    private final List<String> completedUpdates = new ArrayList<>();
    private final Set<InstallStateUpdatedListener> listeners = new HashSet<>();

    AppUpdateManager(Context context) {
        this.context = context;
        synchronized (AppUpdateManager.class) {
            managers.add(this);
            if (updateAvailable) connection = new Handler(Looper.getMainLooper());
        }
    }

    private static void log(int priority, String tag, String format, Object... args) {
        if (Log.isLoggable("PlayCore", priority)) Log.println(priority, "PlayCore", tag + " : " + String.format(Locale.US, format, args));
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        synchronized (AppUpdateManager.class) {
            if (!updateAvailable) return Tasks.forResult(new AppUpdateInfo(1, installStatus, null));
            // The store's page for this app stands in for the store's update screen.
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
            return Tasks.forResult(new AppUpdateInfo(2, installStatus, PendingIntent.getActivity(context, 0, store, PendingIntent.FLAG_IMMUTABLE)));
        }
    }

    public synchronized void registerListener(InstallStateUpdatedListener listener) {
        log(Log.INFO, "AppUpdateListenerRegistry", "registerListener");
        listeners.add(listener);
    }

    public synchronized void unregisterListener(InstallStateUpdatedListener listener) { listeners.remove(listener); }

    /** Starts the update intent of info once (request code requestCode); false when there is none or it was used. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, Activity activity, AppUpdateOptions options, int requestCode)
            throws IntentSender.SendIntentException {
        PendingIntent intent = info.getPendingIntent(options);
        // The flag is set before the launch, so a later invocation with the same
        // object never relaunches, even if startIntentSenderForResult throws.
        if (intent == null || !info.useIntent()) return false;
        activity.startIntentSenderForResult(intent.getIntentSender(), requestCode, null, 0, 0, 0, null);
        return true;
    }

    public Task<Void> completeUpdate() {
        String pkg = context.getPackageName();
        Handler store;
        synchronized (AppUpdateManager.class) { store = connection; }
        // With no connection, completion fails at once with code -9 and no request is
        // posted.
        if (store == null) {
            log(Log.ERROR, "AppUpdateService", "onError(%d)", -9);
            return Tasks.forException(new InstallException(-9));
        }
        log(Log.INFO, "AppUpdateService", "completeUpdate(%s)", pkg);
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        // The request is posted to the connection rather than run inline, so
        // completion happens asynchronously.
        store.post(() -> {
            synchronized (completedUpdates) { completedUpdates.add(pkg); }
            source.trySetResult(null);
        });
        return source.getTask();
    }

    /** Test hook: whether listener is registered. */
    public synchronized boolean isRegistered(InstallStateUpdatedListener listener) { return listeners.contains(listener); }

    /** Test hook: the packages whose completeUpdate the store ran, in order. */
    public List<String> completedUpdates() {
        synchronized (completedUpdates) { return new ArrayList<>(completedUpdates); }
    }

    /** Test hook: the install status that update info and the registered listeners report (11 = downloaded). */
    public static void setInstallStatus(int status) {
        ArrayList<InstallStateUpdatedListener> toTell = new ArrayList<>();
        synchronized (AppUpdateManager.class) {
            installStatus = status;
            for (AppUpdateManager manager : managers) synchronized (manager) { toTell.addAll(manager.listeners); }
        }
        InstallState state = new InstallState(status);
        // Listeners hear only the statuses a test sets; the library reports each download and
        // install step from the store.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InstallStateUpdatedListener l : toTell) l.onStateUpdate(state);
        });
    }

    /** Test hook: true answers as a device whose store has an update and a connection; false (the default) does not. */
    public static void setUpdateAvailable(boolean available) {
        synchronized (AppUpdateManager.class) {
            updateAvailable = available;
            for (AppUpdateManager manager : managers) manager.connection = available ? new Handler(Looper.getMainLooper()) : null;
        }
    }
}
