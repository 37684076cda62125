/*
 * Tracks only a pending-rebind flag for a bottom sheet layout that has no bound data.
 * invalidateAll sets the flag and schedules a rebind, hasPendingBindings tests it for nonzero, and
 * executeBindings clears it. setVariable and onFieldChange accept or ignore their inputs without
 * storing anything.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding with no variables or observed fields. The dirty flag only records that a rebind was
 * asked for.
 */
public final class BottomSheetForceUpdateBindingImpl extends BaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags;

    static {
        // Filled once when the class loads and shared by every instance.
        viewIdMap.put(2131296342, 1);
    }

    public BottomSheetForceUpdateBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount is forwarded as given, and this class registers no observed fields of
        // its own.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, because hasPendingBindings only compares
            // against zero. executeBindings resets it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
            // Reports every id as handled, even though the value is dropped.
            return true;

    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
