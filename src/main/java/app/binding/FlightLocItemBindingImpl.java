/*
 * Fills a location row from an FLIGHTLOCModel. setVariable routes id 4 to setLocation, which
 * stores the model, sets dirty bit 0x1, notifies property 4 and requests a rebind. invalidateAll
 * sets 0x2 instead. executeBindings snapshots and clears the bits. When either bit is set, it
 * reads the model's region, airport name, city and country, puts the city in cityText and puts the
 * joined address in addressText. countryText and rootLayout are not written.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenlatro.app.dataprovider.FLIGHTLOCModel;

import com.fenlatro.app.util.JsonParser;

/**
 * Dirty bits: 0x1 means location changed and 0x2 means invalidateAll. executeBindings tests both
 * through mask 0x3.
 */
public final class FlightLocItemBindingImpl extends FlightLocItemBinding {
     public long dirtyFlags;

    /**
     * Static and shared by all instances, and filled once when the class loads.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(2131296567, 3);
        viewIdMap.put(2131296920, 4);
    }


    public FlightLocItemBindingImpl(Object bindingComponent, View root, ConstraintLayout rootLayout, TextView cityText, TextView addressText, TextView countryText) {
        super(bindingComponent, root, rootLayout, cityText, addressText, countryText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1. Both bits lead to the same rewrite, so no update is
            // lost.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {

        if (4 == variableId) {
            this.setLocation((FLIGHTLOCModel) variable);
        } else {
            // Unknown ids return false, which tells the caller that this binding has no such
            // variable.
            return false;
        }
        return true;
    }

    @Override
    public void setLocation(final FLIGHTLOCModel location) {
        this.location = location;
        synchronized (this) {
            // The field is written before the flag, so a pass that sees the bit under the lock
            // also sees the new model.
            this.dirtyFlags |= 0x1L;
        }
        // 4 is the same id that setVariable accepts for the location.
        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // No observed fields, so no change is ever reported.
        return false;
    }

    @Override
    public void executeBindings() {
        String address = null;
        long dirtyFlags;
        FLIGHTLOCModel location;
        String airportName = null;
        String cityName = null;
        String region = null;
        String country = null;
        synchronized (this) {
            // Copied and cleared under the lock, so a setLocation during the pass sets a fresh bit
            // and gets another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Read after the flags are taken, so it is at least as new as the change whose bit started
        // this pass.
        location = this.location;
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // With a null location every part stays null, and cityText is set to null.
            if (location != null) {
                region = location.getRegion();
                airportName = location.getAirportName();
                cityName = location.getCityName();
                // country is used only inside the address, and no view shows it on its own.
                country = location.getCountry();
            }
            // "airport, region, country"
            address = JsonParser.concat(JsonParser.concat(JsonParser.concat(JsonParser.concat(airportName, ", "), region), ", "), country);
        }
        // Uses the same mask as the block above, so both texts are rewritten on any location
        // change or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0x0L) {
            // cityText gets the city name, while airport name, region and country reach the screen
            // only through addressText.
            TextViewBindingAdapter.setText(this.cityText, cityName);
            TextViewBindingAdapter.setText(this.addressText, address);
        }
    }

}
