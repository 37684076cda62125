/*
 * Keeps only a dirty flag for a day cell. invalidateAll raises the flag and schedules a rebind,
 * hasPendingBindings reads it, and executeBindings clears it, so the title and content views are
 * never written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

/**
 * Row binding with no variables. setVariable accepts any id, and executeBindings only clears the
 * pending flag.
 */
public final class CalendarDayLayoutBindingImpl extends CalendarDayLayoutBinding {
    public long dirtyFlags;

    /**
     * Static, so it is filled once when the class loads and shared by every cell.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131296507, 1);
        viewIdMap.put(2131296385, 2);
    }



    public CalendarDayLayoutBindingImpl(Object bindingComponent, View root, TextView titleText, View contentView) {
        // The views arrive already located, and this constructor does no lookup of its own.
        super(bindingComponent, root, titleText, contentView);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the same lock that hasPendingBindings reads and executeBindings clears.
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
        // Nothing is observed, so no field change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
