/*
 * Provides the binding for a placeholder layout whose only state is one dirty flag. invalidateAll
 * raises the flag and requests a rebind, executeBindings clears it, and hasPendingBindings reports
 * it. No view is written and no field change is handled.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Nothing to bind. Each pass only clears the dirty flag.
 */
public final class ItemShimmerComparePriceBindingImpl extends ItemShimmerComparePriceBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts at 0. invalidateAll sets 1, which makes hasPendingBindings true until the next pass.
     */
    public long dirtyFlags;

    /**
     * Hands the caller's field count to the base unchanged. Because onFieldChange always returns
     * false, any reserved fields can never trigger a rebind.
     */
    public ItemShimmerComparePriceBindingImpl(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Reads the flag under the lock the writers use, so the answer matches the latest
     * invalidateAll or executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps no value.
        return true;
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296393, 1);
        viewsWithIds.put(2131296593, 2);
        viewsWithIds.put(2131296971, 3);
    }
}
