/*
 * Works only because it sits in the androidx.databinding package, where ViewDataBinding's
 * protected members are visible; each method forwards its arguments unchanged and returns what
 * ViewDataBinding returns.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Lets the app's mapper, which sets up bindings outside their own classes, reach the two
 * protected steps of ViewDataBinding it needs.
 */
public final class MapperAccess {
    private MapperAccess() {
    }

    public static Object[] mapBindings(DataBindingComponent component, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(component, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View view) {
        binding.setRootTag(view);
    }
}
