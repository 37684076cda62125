/*
 * Declares the binding for an ad card: a card view holding an icon, a headline, a description, a
 * booking button text and a nullable AdsData slot. A subclass fills the texts from that data once
 * setAdsData stores it and a rebind runs. The static inflate builds the concrete binding from the
 * item_loader_ad layout through DataBindingUtil.
 */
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
    public abstract void setAdsData(@Nullable AdsData adsData);

    /**
     * Only stores the view references and leaves adsData null. The icon and card are held here but
     * get no values from AdsData.
     */
    public ItemLoaderAdBinding(Object _bindingComponent, View _root, AppCompatImageView icon, MaterialCardView card, AppCompatTextView bookingButton, TextView description, TextView headline) {
        super(_bindingComponent, _root, 0);
        this.icon = icon;
        this.card = card;
        this.bookingButton = bookingButton;
        this.description = description;
        this.headline = headline;
    }

    /**
     * The layout resource selects the concrete binding. attachToRoot decides whether the inflated
     * card is added to root at once or only sized against it.
     */
    public static ItemLoaderAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_loader_ad, root, attachToRoot);
    }
}
