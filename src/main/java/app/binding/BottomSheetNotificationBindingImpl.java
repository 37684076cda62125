/*
 * Tracks a single dirty flag for a layout with six mapped view slots and no bound data.
 * invalidateAll sets the flag and requests a rebind, and hasPendingBindings tests it under the
 * instance lock. executeBindings resets it to zero without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Row binding with no variables or observed fields. executeBindings applies nothing and only
 * clears the pending flag.
 */
public final class BottomSheetNotificationBindingImpl extends BaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Zero means no pass is pending. It is read and written only inside synchronized(this).
     */
    public long dirtyFlags;

    static {
        // Keys must stay distinct, because a repeated view id would overwrite its earlier slot in
        // the map.
        viewIdMap.put(2131296353, 1);
        viewIdMap.put(2131296592, 2);
        viewIdMap.put(2131296905, 3);
        viewIdMap.put(2131296906, 4);
        viewIdMap.put(2131296342, 5);
        viewIdMap.put(2131296968, 6);
    }

    public BottomSheetNotificationBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwritten rather than ORed, since there is only one state to record.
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
            // Accepts any variable id and ignores the value.
            return true;

    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so a change is never reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }


}
