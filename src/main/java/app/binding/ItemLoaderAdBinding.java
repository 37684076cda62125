package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.R;
import com.fenlatro.app.dataprovider.AdsData;
import com.google.android.material.card.MaterialCardView;

/**
 * Ad card binding. adsData is written through setAdsData and is null until then. No observable
 * fields, so the count is 0.
 */
public abstract class ItemLoaderAdBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    @Nullable
    public AdsData adsData;
    @NonNull
    public final MaterialCardView card;
    @NonNull
    public final AppCompatTextView bookingButton;
    @NonNull
    public final TextView description;
    @NonNull
    public final AppCompatImageView icon;
    @NonNull
    public final TextView headline;

    /**
     * Stores the data and schedules a rebind. A null value clears the texts.
     */
    public abstract void setAdsData(@Nullable AdsData adsData2);

    public ItemLoaderAdBinding(Object _bindingComponent, View _root, AppCompatImageView icon2, MaterialCardView card2, AppCompatTextView bookingButton2, TextView description2, TextView headline2) {
        super(_bindingComponent, _root, 0);
        this.icon = icon2;
        this.card = card2;
        this.bookingButton = bookingButton2;
        this.description = description2;
        this.headline = headline2;
    }

    public static ItemLoaderAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_loader_ad, root, attachToRoot);
    }
}
