/*
 * Gives a subclass the root layout and the city, address and country text views of a location row.
 * A subclass receives an FLIGHTLOCModel through setLocation and fills the texts from it on the
 * next pass.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.fenlatro.app.dataprovider.FLIGHTLOCModel;

/**
 * Location row binding. location holds the model last passed to setLocation, and the four views
 * are fixed at construction.
 */
public abstract class FlightLocItemBinding extends ViewDataBinding {
    /**
     * Public and mutable. Assigning it directly sets no dirty bit, so only setLocation leads to a
     * rebind.
     */
    public FLIGHTLOCModel location;

    public final TextView addressText;
    public final TextView cityText;

    public final TextView countryText;

    public final ConstraintLayout rootLayout;

    public static final int noId = 0;

    public FlightLocItemBinding( Object _bindingComponent, View _root, ConstraintLayout rootLayout, TextView cityText, TextView addressText, TextView countryText) {
        // noId is 0, so no observed fields are registered.
        super(_bindingComponent, _root, noId);
        this.rootLayout = rootLayout;
        this.cityText = cityText;
        this.addressText = addressText;
        this.countryText = countryText;
    }

    /**
     * Implementations store the model and schedule a rebind.
     */
    public abstract void setLocation(FLIGHTLOCModel location);
}
