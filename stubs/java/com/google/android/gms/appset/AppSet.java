// Stand-in for Google Play services AppSet (not served here): AppSet.getClient. The app-scoped id is made on the
// device, one per process here.
package com.google.android.gms.appset;

import android.content.Context;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.UUID;

public final class AppSet {
    private static final AppSetIdInfo INFO = new AppSetIdInfo(UUID.randomUUID().toString(), AppSetIdInfo.SCOPE_APP);

    public static AppSetIdClient getClient(Context context) {
        return () -> Tasks.forResult(INFO);
    }
}
