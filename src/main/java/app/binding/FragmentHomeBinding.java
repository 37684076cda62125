/*
 * Holds the home search form's views and its HomeViewModel for a subclass to bind. The views are
 * the cars and hotels tiles, the two trip tabs, the swap icon, the origin and destination texts,
 * the date, traveller and cabin fields, and the search button. setViewModel assigns the model. The
 * constructor gives the superclass one local field, which leaves one observer slot for the
 * subclass to register.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.homefragment.HomeViewModel;

/**
 * Base binding for the home search form. It keeps one observed field, the view model's trip type.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    public final ConstraintLayout carsLayout;
    public final ConstraintLayout hotelsLayout;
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
    public final TextView travellersText;
    public final TextView cabinClassText;
    public final AppCompatTextView departDateText;

    /**
     * Public and mutable. Setting it directly skips the dirty bit and rebind that setViewModel
     * performs, and onClick reads this field at click time.
     */
    public HomeViewModel viewModel;

    public FragmentHomeBinding(Object bindingComponent, View root, ConstraintLayout carsLayout, ConstraintLayout hotelsLayout,
            AppCompatImageView swapIcon, AppCompatTextView oneWayTab, TextView returnLabel, AppCompatTextView returnDateText,
            AppCompatTextView travellersLabel, AppCompatTextView cabinClassLabel, AppCompatTextView searchButton,
            AppCompatTextView roundTripTab, TextView originText, TextView destinationText, TextView travellersText,
            TextView cabinClassText, AppCompatTextView departDateText) {
        // 1 reserves one observer slot, which the subclass uses as slot 0 for the trip-type
        // LiveData.
        super(bindingComponent, root, 1);
        this.carsLayout = carsLayout;
        this.hotelsLayout = hotelsLayout;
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
        this.travellersText = travellersText;
        this.cabinClassText = cabinClassText;
        this.departDateText = departDateText;
    }

    /**
     * The subclass implements this by storing the model, setting a dirty bit and requesting a
     * rebind.
     */
    public abstract void setViewModel(HomeViewModel viewModel);
}
