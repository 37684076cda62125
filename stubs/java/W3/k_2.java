// Stand-in for Google Play services Tasks (not served here): TaskExecutors under the app's short name W3.k_2;
// a = the main-thread executor.
package W3;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class k_2 {
    public static final Executor a = r -> new Handler(Looper.getMainLooper()).post(r);
}
