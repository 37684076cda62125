/*
 * Fills the ad card's three texts from an AdsData value. setAdsData, or setVariable with id 1,
 * stores the data, raises bit 1 and requests a rebind. executeBindings then takes and clears the
 * flags and writes the booking button, description and headline together. The icon and card are
 * never written here, and field changes are ignored because nothing is observed.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenlatro.app.dataprovider.AdsData;
import com.google.android.material.card.MaterialCardView;

public final class ItemLoaderAdBindingImpl extends ItemLoaderAdBinding {
    public static final SparseIntArray viewsWithIds;
    /**
     * Starts at 0. Bit 1 = adsData set, bit 2 = full rebind. Mask 3 covers both.
     */
    public long dirtyFlags;

    public ItemLoaderAdBindingImpl(Object _bindingComponent, View _root, AppCompatImageView icon, MaterialCardView card, AppCompatTextView bookingButton, TextView description, TextView headline) {
        super(_bindingComponent, _root, icon, card, bookingButton, description, headline);
    }

    @Override
    public final void setAdsData(@Nullable AdsData adsData) {
        // The value is stored before the bit is raised, so the pass started by requestRebind reads
        // the new data. Property id 1 is the same id that setVariable accepts.
        this.adsData = adsData;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and zeroed in one locked step. A setAdsData call during the pass
        // raises bit 1 again and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // adsData is read once into a local, so the null check and all three getters use the same
        // object even if the field is replaced during the pass.
        AdsData adsData = this.adsData;
        String buttonText = null;
        String descriptionText = null;
        String headlineText = null;
        // With null data all three strings stay null, so the views are cleared, not left with the
        // old ad.
        if ((dirtyFlags & 3) != 0 && adsData != null) {
            buttonText = adsData.getBookingButtonText();
            descriptionText = adsData.getDescription();
            headlineText = adsData.getHeadline();
        }
        // With no dirty bit nothing is written, so a pass that finds the flags at 0 leaves the
        // current texts as they are.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.bookingButton, buttonText);
            TextViewBindingAdapter.setText(this.description, descriptionText);
            TextViewBindingAdapter.setText(this.headline, headlineText);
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

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assignment replaces any pending bit 1. Bit 2 alone still passes mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 carries AdsData. Other ids return false.
        if (1 != variableId) {
            variableSet = false;
        } else {
            // The cast is evaluated before setAdsData runs. A value of another type throws
            // ClassCastException, and nothing is stored.
            setAdsData((AdsData) variable);
        }
        return variableSet;
    }

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(2131296622, 4);
    }
}
