package app.binding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding with no variables or observed fields. The dirty flag only records that a rebind was
 * asked for.
 */
public final class BottomSheetForceUpdateBindingImpl extends BaseBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long mDirtyFlags;

    static {
        viewIdMap.put(2131296342, 1);
    }

    public BottomSheetForceUpdateBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, because hasPendingBindings only compares
            // against zero. executeBindings resets it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
            return true;

    }

    @Override
    public boolean onFieldChange(final int fieldId, final Object value, final int bindingIndex) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

}
