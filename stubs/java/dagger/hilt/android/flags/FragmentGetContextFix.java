// Stand-in for Hilt's FragmentGetContextFix (absent from hilt-android 2.38.1 in the build): the fragment
// getContext() fix is not disabled by any flag here.
package dagger.hilt.android.flags;

import android.content.Context;

public class FragmentGetContextFix {
    /**
     * Ignores context and always gives false, where Hilt reads a flag set bound in the
     * application's component.
     */
    public static boolean isFragmentGetContextFixDisabled(Context context) { return false; }
}
