/*
 * Writes the booking button text of an AdsData value into the label. setVariable with id 1 stores
 * the data, raises bit 2 and requests a rebind, while invalidateAll sets bit 4. executeBindings
 * takes and clears the flags and sets the text when either bit is present. Field changes are
 * ignored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenlatro.app.dataprovider.AdsData;

public final class ItemShimmerLayoutOfferBannerBindingImpl extends ItemShimmerLayoutOfferBannerBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts at 0. Bit 2 = adsData set, bit 4 = full rebind. Mask 6 covers both.
     */
    public long dirtyFlags;

    public ItemShimmerLayoutOfferBannerBindingImpl(Object _bindingComponent, View _root, AppCompatTextView buttonLabel) {
        super(_bindingComponent, _root, buttonLabel);
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are taken and zeroed under the lock, so data set during the pass raises bit 2
        // again and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once, so the null check and the getter use the same object.
        AdsData adsData = this.adsData;
        String buttonText = null;
        // Null data leaves the text null, which clears the label.
        if ((dirtyFlags & 6) != 0 && adsData != null) {
            buttonText = adsData.getBookingButtonText();
        }
        // With no dirty bit the label keeps its current text.
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.buttonLabel, buttonText);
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
     * Assignment drops any pending bit 2. Bit 4 alone still passes mask 6, so the pass rereads
     * adsData anyway.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 stores the data and sets bit 2. Id 3 returns true but has no effect. Any other id
        // returns false.
        boolean variableSet = true;
        if (3 == variableId) {
            // accepted, but not stored
            AdsData ignored = (AdsData) variable;
        }
        else if (1 != variableId) {
            variableSet = false;
        } else {
            // The cast runs before the assignment, so a value of the wrong type throws and leaves
            // adsData unchanged. Storing before raising bit 2 lets the scheduled pass see the new
            // value.
            this.adsData = (AdsData) variable;
            synchronized(this) {
                this.dirtyFlags |= 2;
            }
            // Property id 1 is the same id this method accepts for the data.
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        return variableSet;
    }

    static {
        viewsWithIds = new SparseIntArray();
        // Maps view ids to slots 2 to 6.
        viewsWithIds.put(2131296632, 2);
        viewsWithIds.put(2131296367, 3);
        viewsWithIds.put(2131296622, 4);
        viewsWithIds.put(2131296971, 5);
        viewsWithIds.put(2131296969, 6);
    }
}
