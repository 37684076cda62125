/*
 * Abstract base for the region screen binding. It stores the icon, list and search field handed in
 * by the subclass, and leaves the view model field for the subclass's setter to fill.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.region.RegionViewModel;

/**
 * Base binding for the region list layout with a search box. It passes 0 to super, so it observes
 * no fields.
 */
public abstract class ActivityRegionBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;

    public final RecyclerView recyclerView;

    public final EditText searchBox;

    public RegionViewModel viewModel;

    /**
     * The parameter order differs from the field order. editText is stored as searchBox, and obj
     * goes to super as the binding component.
     */
    public ActivityRegionBinding(View view, EditText editText, AppCompatImageView imageView, RecyclerView recyclerView , Object obj) {
        super(obj,  view, 0);
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.searchBox = editText;
    }

    /**
     * Implementations store the model and schedule a rebind, and the click handler reads the
     * stored field.
     */
    public abstract void setViewModel(RegionViewModel regionViewModel);
}
