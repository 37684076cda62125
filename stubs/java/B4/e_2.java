// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.e_2 is the
// AppUpdateManager. As on a device without Play Store: a() (getAppUpdateInfo) answers "no update" (availability 1,
// status 0); there is no store connection (a.a is null), so completing an update fails; b(listener) unregisters,
// b is the listener registry. Test hooks: setInstallStatus(11) makes the update "downloaded" and tells the listeners;
// setUpdateAvailable(true) answers as a device whose store has an update: availability 2 with an update intent, and
// a store connection that runs completeUpdate and records its package (a.completedUpdates). Off by default.
package B4;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class e_2 {
    private static int installStatus = 0;
    private static boolean updateAvailable = false;
    private static final Set<e_2> managers = new HashSet<>();

    public final Context c;
    public final Service a = new Service();
    public final Registry b = new Registry();

    e_2(Context context) {
        c = context;
        synchronized (e_2.class) {
            managers.add(this);
            if (updateAvailable) a.a = new Connection();
        }
    }

    public static final class Service {
        public Connection a;
        /** The packages whose completeUpdate the store ran, in order. */
        public final List<String> completedUpdates = new ArrayList<>();
    }

    public static final class Connection {
        private final Handler handler = new Handler(Looper.getMainLooper());

        public Handler a() { return handler; }
    }

    public static final class Registry {
        public final m_2 a = new m_2("AppUpdateListenerRegistry");
        public final Set<InstallStateUpdatedListener> d = new HashSet<>();

        public void a() {}
    }

    public W3.i a() {
        synchronized (e_2.class) {
            if (!updateAvailable) return Tasks.forResult(new a_2(1, installStatus, null));
            // The store's page for this app stands in for the store's update screen.
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + c.getPackageName()));
            return Tasks.forResult(new a_2(2, installStatus, PendingIntent.getActivity(c, 0, store, PendingIntent.FLAG_IMMUTABLE)));
        }
    }

    public void b(InstallStateUpdatedListener listener) {
        synchronized (b) { b.d.remove(listener); }
    }

    /** Test hook: the install status that update info and the registered listeners report (11 = downloaded). */
    public static void setInstallStatus(int status) {
        ArrayList<InstallStateUpdatedListener> listeners = new ArrayList<>();
        synchronized (e_2.class) {
            installStatus = status;
            for (e_2 manager : managers) synchronized (manager.b) { listeners.addAll(manager.b.d); }
        }
        InstallState state = new InstallState(status);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (InstallStateUpdatedListener l : listeners) l.onStateUpdate(state);
        });
    }

    /** Test hook: true answers as a device whose store has an update and a connection; false (the default) does not. */
    public static void setUpdateAvailable(boolean available) {
        synchronized (e_2.class) {
            updateAvailable = available;
            for (e_2 manager : managers) manager.a.a = available ? new Connection() : null;
        }
    }
}
