// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.a_2 is
// AppUpdateInfo: a = updateAvailability, b = installStatus, a(options) = the update intent (null when there is no
// update), j = intent used.
package B4;

import android.app.PendingIntent;

public final class a_2 {
    public final int a;
    public final int b;
    public boolean j;
    private final PendingIntent updateIntent;

    public a_2(int availability, int status, PendingIntent updateIntent) {
        a = availability;
        b = status;
        this.updateIntent = updateIntent;
    }

    public PendingIntent a(o options) { return updateIntent; }
}
