// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.a_2 is
// AppUpdateInfo: a = updateAvailability, b = installStatus, a(options) = the update intent (none here), j = intent used.
package B4;

import android.app.PendingIntent;

public final class a_2 {
    public final int a;
    public final int b;
    public boolean j;

    public a_2(int availability, int status) {
        a = availability;
        b = status;
    }

    public PendingIntent a(o options) { return null; }
}
