/*
 * Tracks whether a rebind is pending for a cash item row and nothing else. invalidateAll sets the
 * flag and calls requestRebind, hasPendingBindings reads it, and executeBindings resets it to
 * zero. setVariable and onFieldChange store nothing.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Row binding with no variables. Its only state is the pending flag, and executeBindings writes
 * nothing to the three views.
 */
public final class CashItemBindingImpl extends CashItemBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Zero means idle, and any nonzero value means a pass is pending.
     */
    public long dirtyFlags;

    static {
        // Three view ids go in slots 1 to 3. A repeated id would overwrite its earlier slot.
        viewIdMap.put(2131296566, 1);
        viewIdMap.put(2131296915, 2);
        viewIdMap.put(2131296916, 3);
    }


    public CashItemBindingImpl(Object bindingComponent, View root, AppCompatImageView iconImage, TextView titleText, TextView subtitleText) {
        super(bindingComponent, root, iconImage, titleText, subtitleText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set under the lock shared with hasPendingBindings and executeBindings.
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
        // Accepts every id and discards the value, so a caller never sees a failure from this
        // method.
        return true;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so this is always false.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }


}
