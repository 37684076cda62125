/*
 * Supplies only the constructor chain for a layout with no bound views, so each subclass chooses
 * how many local fields to reserve.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts without variables. The field count is passed through unchanged.
 */
public abstract class ItemShimmerComparePriceBinding extends ViewDataBinding {
    public ItemShimmerComparePriceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
