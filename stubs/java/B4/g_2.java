// Stand-in for Play Core in-app update (not served here), under the short names the app uses: B4.g_2 is the
// module that makes the manager (zza()) for a context.
package B4;

import android.content.Context;

public final class g_2 {
    private final Context context;
    private e_2 manager;

    public g_2(Context context, int unused, boolean unused2) { this.context = context; }

    public synchronized Object zza() {
        if (manager == null) manager = new e_2(context);
        return manager;
    }
}
