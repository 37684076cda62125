package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for layouts without variables. The field count is passed through unchanged.
 */
public abstract class PlainBinding extends ViewDataBinding {
    public PlainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
