// Stand-in for Hilt's FragmentGetContextFix (absent from hilt-android 2.38.1 in the build), under the name the app
// uses: the fragment getContext() fix is not disabled by any flag here.
package support;

import android.content.Context;

public class ContextUtils {
    public static boolean isContextFixDisabled(Context context) { return false; }
}
