/*
 * Implements ItemAgeBinding as a binding with nothing to compute. Its only state is one dirty
 * flag: invalidateAll raises it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it. No view is ever written, and every field change is ignored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * No variables or expressions. A bind pass only clears the dirty flag.
 */
public final class ItemAgeBindingImpl extends ItemAgeBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts at 0, so nothing is pending until invalidateAll sets 1.
     */
    public long dirtyFlags;

    public ItemAgeBindingImpl(Object _bindingComponent, View _root, Spinner spinner, ConstraintLayout container, TextView label) {
        super(_bindingComponent, _root, spinner, container, label);
    }

    /**
     * The flag is cleared under the same lock that invalidateAll and hasPendingBindings use, so
     * those three methods always see one consistent value.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The flag is set before requestRebind, so a hasPendingBindings check made before the
     * scheduled pass returns true.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Always returns false, so no field notification can schedule a rebind of this row.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps no value, so any variable counts as set.
        return true;
    }

    static {
        // Maps view ids to slot numbers 1 to 4.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296976, 1);
        viewsWithIds.put(2131296335, 2);
        viewsWithIds.put(2131296336, 3);
        viewsWithIds.put(2131296569, 4);
    }
}
