/*
 * Keeps a single dirty flag for a header row. invalidateAll sets the flag and schedules a rebind,
 * hasPendingBindings reports it, and executeBindings clears it. The title and subtitle views
 * passed to the constructor are never written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row binding with two text views and no variables. setVariable reports every id as handled, and
 * nothing is bound.
 */
public final class CalendarHeaderLayoutBindingImpl extends CalendarHeaderLayoutBinding {
    public long dirtyFlags;

    /**
     * Static, so one map is filled when the class loads and shared by every row.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131296386, 1);
        viewIdMap.put(2131296388, 2);
    }



    public CalendarHeaderLayoutBindingImpl(Object bindingComponent, View root, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, titleText, subtitleText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings true until executeBindings resets it to
            // 0.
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

        return true;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Always false, since no fields are observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared without being read first, since no bit leads to any view update.
            this.dirtyFlags = 0L;
        }
    }
}
