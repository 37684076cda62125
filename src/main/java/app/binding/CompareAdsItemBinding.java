/*
 * Stores the icon and title views of the compare-ads item layout. inflate creates the binding for
 * that layout through DataBindingUtil.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.R;

/**
 * Holds an icon and a title view, both fixed at construction.
 */
public abstract class CompareAdsItemBinding extends ViewDataBinding {
    public final AppCompatImageView iconImage;
    public final TextView titleText;
    /**
     * Used only as the count of observed fields given to the superclass.
     */
    public static final int noId = 0;

    public CompareAdsItemBinding( Object _bindingComponent, View _root, AppCompatImageView iconImage, TextView titleText) {
        // noId passes 0 as the local field count, so no fields are observed.
        super(_bindingComponent, _root, noId);
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    public static CompareAdsItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // root may be null when attachToRoot is false, and the layout is then inflated without a
        // parent.
        return DataBindingUtil.inflate(inflater, R.layout.compare_ads_item, root, attachToRoot);
    }
}
