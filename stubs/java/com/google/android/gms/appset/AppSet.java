// Stand-in for Google Play services AppSet (not served here): AppSet.getClient. The app-scoped id is made on the
// device, one per process here. A test's own call to setUnavailable(true) answers as a device without the service.
package com.google.android.gms.appset;

import android.content.Context;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class AppSet {
    /**
     * Unlike the library's app set id, which survives app restarts, this one is new each process.
     */
    private static final AppSetIdInfo INFO = new AppSetIdInfo(UUID.randomUUID().toString(), AppSetIdInfo.SCOPE_APP);
    private static volatile boolean unavailable;

    public static void setUnavailable(boolean value) { unavailable = value; }

    public static AppSetIdClient getClient(Context context) {
        // 17: the API is not available on this device.
        return () -> unavailable ? Tasks.forException(new ApiException(new Status(17))) : Tasks.forResult(INFO);
    }
}
