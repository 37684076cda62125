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
    public static final SparseIntArray adsIdMap;
    /**
     * Starts at 0. Bit 1 = adsData set, bit 2 = full rebind. Mask 3 covers both.
     */
    public long dirtyFlags;

    public ItemLoaderAdBindingImpl(Object _bindingComponent, View _root, AppCompatImageView icon2, MaterialCardView card2, AppCompatTextView bookingButton2, TextView description2, TextView headline2) {
        super(_bindingComponent, _root, icon2, card2, bookingButton2, description2, headline2);
    }

    @Override
    public final void setAdsData(@Nullable AdsData AdsData) {
        this.adsData = AdsData;
        synchronized(this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags2;
        synchronized(this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AdsData adsData2 = this.adsData;
        String buttonText = null;
        String description2 = null;
        String headline2 = null;
        // With null data all three strings stay null, so the views are cleared, not left with the
        // old ad.
        if ((dirtyFlags2 & 3) != 0 && adsData2 != null) {
            buttonText = adsData2.getBookingButtonText();
            description2 = adsData2.getDescription();
            headline2 = adsData2.getHeadline();
        }
        if ((dirtyFlags2 & 3) != 0) {
            TextViewBindingAdapter.setText(this.bookingButton, buttonText);
            TextViewBindingAdapter.setText(this.description, description2);
            TextViewBindingAdapter.setText(this.headline, headline2);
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
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 carries AdsData. Other ids return false.
        if (1 != variableId) {
            variableSet = false;
        } else {
            setAdsData((AdsData) variable);
        }
        return variableSet;
    }

    static {
        adsIdMap = new SparseIntArray();
        adsIdMap.put(2131296622, 4);
    }
}
