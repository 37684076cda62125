/*
 * Gives a subclass an icon image plus title and subtitle text views for a cash item row. No
 * variables or setters are declared.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds an icon and two text views, all three fixed at construction.
 */
public abstract class CashItemBinding extends ViewDataBinding {
    public final AppCompatImageView iconImage;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Passed to the superclass as the count of observed fields.
     */
    public static final int noId = 0;

    public CashItemBinding(Object _bindingComponent, View _root, AppCompatImageView iconImage, TextView titleText, TextView subtitleText) {
        // noId passes 0 as the local field count, so no fields are observed.
        super(_bindingComponent, _root, noId);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
