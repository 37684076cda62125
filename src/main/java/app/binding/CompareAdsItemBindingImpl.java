/*
 * Accepts two CompAdsData variable ids but keeps neither value. Its only state is the dirty flag.
 * invalidateAll sets the flag to 4 and requests a rebind, hasPendingBindings tests it, and
 * executeBindings clears it, so the icon and title views are never written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenlatro.app.dataprovider.CompAdsData;

/**
 * Banner binding whose variables are checked but never shown. executeBindings only clears the
 * pending flag.
 */
public final class CompareAdsItemBindingImpl extends CompareAdsItemBinding {
    public long dirtyFlags;
    /**
     * Static and shared by every instance, and filled once when the class loads.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131296393, 1);
        viewIdMap.put(2131296593, 2);
        viewIdMap.put(2131296972, 3);
    }



    public CompareAdsItemBindingImpl(Object bindingComponent, View root, AppCompatImageView iconImage, TextView titleText) {
        super(bindingComponent, root, iconImage, titleText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 4 rather than 1, but hasPendingBindings only tests for nonzero, so either value
            // marks a pending rebind.
            this.dirtyFlags = 4L;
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
        // Both variables are only type-checked, nothing is bound from them
        if (3 == variableId) {
            // A value of another type throws ClassCastException here, while null passes the cast.
            CompAdsData data = (CompAdsData) variable;
        } else if (2 == variableId) {
            // Works the same way for the second id: null is accepted, and a value of another type
            // throws.
            CompAdsData data = (CompAdsData) variable;
        } else {
            // Returning false tells the caller this binding has no variable with that id.
            return false;
        }
        // Both accepted ids reach this line and report true.
        return true;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No fields are observed, so this never reports a change.
        return false;
    }

    @Override
    public void executeBindings() {
            synchronized (this) {
                // Cleared without being read, since no bit leads to any view update.
                this.dirtyFlags = 0L;
            }
    }



}
