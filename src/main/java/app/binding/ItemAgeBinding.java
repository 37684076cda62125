/*
 * Declares the binding for a row made of a spinner, its label and the constraint layout around
 * them. The static inflate builds the concrete binding from the item_age layout through
 * DataBindingUtil. The three view references are final and set only by the constructor, so callers
 * read them directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.R;

/**
 * Spinner with its label and container. No observable fields, so the local field count passed up
 * is 0.
 */
public abstract class ItemAgeBinding extends ViewDataBinding {
    public static final int NO_ID = 0;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView label;
    @NonNull
    public final Spinner spinner;

    /**
     * The parameters come in the order spinner, container, label, which differs from the field
     * order, so callers must follow this list and not the field list.
     */
    public ItemAgeBinding(Object _bindingComponent, View _root, Spinner spinner2, ConstraintLayout container2, TextView label2) {
        super(_bindingComponent, _root, 0);
        this.spinner = spinner2;
        this.container = container2;
        this.label = label2;
    }

    public static ItemAgeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_age, root, attachToRoot);
    }
}
