/*
 * Keeps the list, image view, progress bar and search field the subclass maps, and the view model
 * whose isLoading that subclass reads to drive the progress bar. setViewModel is abstract so
 * assignments go through the subclass's dirty flags.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlatro.app.welretec.WelreTecViewModel;

/**
 * Base binding for the flight place search layout, with a list, a progress bar and a text field.
 */
public abstract class ActivityFlightPlaceBinding extends ViewDataBinding {

    public final RecyclerView list;

    public final AppCompatImageView imageView;

    public final ProgressBar progressBar;

    public final EditText editText;

    /**
     * Assigned in setViewModel; a null value makes the bar hide on the next pass.
     */
    public WelreTecViewModel viewModel;

    public ActivityFlightPlaceBinding(Object bindingComponent, View root, RecyclerView list, AppCompatImageView imageView, ProgressBar progressBar, EditText editText) {
        // 1 reserves one observable field slot for onFieldChange. The currency and region list
        // bindings pass 0 here.
        super(bindingComponent, root, 1);
        this.list = list;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.editText = editText;
    }

    public abstract void setViewModel(WelreTecViewModel welreTecViewModel);
}
