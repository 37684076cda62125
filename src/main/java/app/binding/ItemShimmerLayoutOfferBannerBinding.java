/*
 * Declares a binding with one button label and a nullable AdsData slot, which a subclass fills and
 * binds to the label's text.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.dataprovider.AdsData;

/**
 * Ad button text. adsData stays null until a variable with id 1 is set.
 */
public abstract class ItemShimmerLayoutOfferBannerBinding extends ViewDataBinding {
    @Nullable
    public AdsData adsData;
    @NonNull
    public final AppCompatTextView buttonLabel;

    /**
     * Keeps only the label reference. A field count of 0 means the base watches no observable.
     */
    public ItemShimmerLayoutOfferBannerBinding(Object _bindingComponent, View _root, AppCompatTextView buttonLabel) {
        super(_bindingComponent, _root, 0);
        this.buttonLabel = buttonLabel;
    }
}
