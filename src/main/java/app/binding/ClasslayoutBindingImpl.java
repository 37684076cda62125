/*
 * Tracks a dirty flag for a layout with ten mapped view slots and no data. invalidateAll marks the
 * flag and requests a rebind, hasPendingBindings reports the mark, and executeBindings clears it
 * without writing any view. setVariable reports every id as set, and onFieldChange reports no
 * change.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Grid row binding with no variables. executeBindings never writes to the ten mapped views.
 */
public final class ClasslayoutBindingImpl extends BaseBinding {
    /**
     * Static, so it is filled once when the class loads and shared by all instances.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Inside this class it is read and written only within synchronized(this).
     */
    public long dirtyFlags;

    static {
        // Slots 1 to 10 must each get a distinct view id, or a later put replaces the earlier
        // slot.
        viewIdMap.put(2131296911, 1);
        viewIdMap.put(2131296898, 2);
        viewIdMap.put(2131296931, 3);
        viewIdMap.put(2131296571, 4);
        viewIdMap.put(2131296932, 5);
        viewIdMap.put(2131296572, 6);
        viewIdMap.put(2131296933, 7);
        viewIdMap.put(2131296573, 8);
        viewIdMap.put(2131296934, 9);
        viewIdMap.put(2131296574, 10);
    }

    public ClasslayoutBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        // localFieldCount goes straight to the superclass, and no observed fields are registered
        // here.
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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

            // Accepts any variable id without using the value.
            return true;

    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, because no field is observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

}
