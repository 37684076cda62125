/*
 * Abstract base for the home layout binding. It holds eleven views handed in by the subclass
 * constructor, plus a viewModel field that the subclass reads on every binding pass and every
 * click. The view references are final, so the set of views is fixed for each instance. Only
 * viewModel changes, through the subclass's setVariable.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.homefragment.HomeViewModel;

/**
 * Base binding for the older home layout. It keeps one observed field, the view model's trip type.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final AppCompatImageView swapIcon;
    public final AppCompatTextView oneWayTab;
    public final TextView returnLabel;
    public final AppCompatTextView returnDateText;
    public final AppCompatTextView travellersLabel;
    public final AppCompatTextView cabinClassLabel;
    public final AppCompatTextView searchButton;
    public final AppCompatTextView roundTripTab;
    public final TextView originText;
    public final TextView destinationText;
    public final AppCompatTextView departDateText;

    /**
     * This constructor leaves it null. It stays null until variable id 4 is set in the subclass,
     * and while it is null every click does nothing.
     */
    public HomeViewModel viewModel;

    public ActivityMainBinding(Object bindingComponent, View root, AppCompatImageView swapIcon, AppCompatTextView oneWayTab,
            TextView returnLabel, AppCompatTextView returnDateText, AppCompatTextView travellersLabel,
            AppCompatTextView cabinClassLabel, AppCompatTextView searchButton, AppCompatTextView roundTripTab,
            TextView originText, TextView destinationText, AppCompatTextView departDateText) {
        // The 1 sizes the base class's observer table for registration slot 0, the only slot the
        // subclass registers.
        super(bindingComponent, root, 1);
        this.swapIcon = swapIcon;
        this.oneWayTab = oneWayTab;
        this.returnLabel = returnLabel;
        this.returnDateText = returnDateText;
        this.travellersLabel = travellersLabel;
        this.cabinClassLabel = cabinClassLabel;
        this.searchButton = searchButton;
        this.roundTripTab = roundTripTab;
        this.originText = originText;
        this.destinationText = destinationText;
        this.departDateText = departDateText;
    }
}
