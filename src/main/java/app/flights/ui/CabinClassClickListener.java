/*
 * Handles a tap on one of the cabin class options in HomeFragment's picker sheet. Each listener
 * carries the option it stands for and the four indicator images. On a click it writes the
 * matching class into the fragment's shared flightClass, redraws the indicators from that class,
 * lets the fragment refresh its cabin class, and then closes the picker if the fragment still
 * holds it.
 */
package app.flights.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Sets the flight class from one of four options, refreshes the four indicator images and closes
 * the picker.
 */
public final class CabinClassClickListener implements View.OnClickListener {

    /**
     * The option is fixed at construction, so one listener is made per option view.
     */
    public final int option;

    /**
     * The fragment whose flightClass and cabinClassPicker this listener reads and writes; every
     * option listener shares that state.
     */
    public final HomeFragment fragment;
    /**
     * Every click passes all four images to setIndicatorImages together with the chosen class.
     */
    public final AppCompatImageView firstIndicator;
    public final AppCompatImageView secondIndicator;
    public final AppCompatImageView thirdIndicator;
    public final AppCompatImageView fourthIndicator;

    /**
     * The option comes last, after the fragment and the four images; nothing here checks its
     * range, because the default branch takes any other value.
     */
    public CabinClassClickListener(HomeFragment fragment, AppCompatImageView firstIndicator, AppCompatImageView secondIndicator, AppCompatImageView thirdIndicator, AppCompatImageView fourthIndicator, int option) {
        this.option = option;
        this.fragment = fragment;
        this.firstIndicator = firstIndicator;
        this.secondIndicator = secondIndicator;
        this.thirdIndicator = thirdIndicator;
        this.fourthIndicator = fourthIndicator;
    }

    @Override
    public final void onClick(View view) {
        // Option 0 selects class 1, option 1 selects class 2 and option 2 selects class 3. Any
        // other value selects class 0, so unknown options never produce an out-of-range class.
        switch (this.option) {
            case 0:
                HomeFragment homeFragment = this.fragment;
                homeFragment.flightClass = 1;
                // The indicators receive the same class number that was just stored, so the images
                // stay in step with flightClass.
                HomeFragment.setIndicatorImages(1, this.firstIndicator, this.secondIndicator, this.thirdIndicator, this.fourthIndicator);
                // flightClass is assigned before this call. Keep that order when editing any of
                // the four branches.
                homeFragment.updateCabinClass();
                BottomSheetDialog cabinClassPicker = homeFragment.cabinClassPicker;
                // cabinClassPicker may be null; the dialog is dismissed only when it exists.
                if (cabinClassPicker != null) {
                    cabinClassPicker.dismiss();
                }
                break;
            // Takes the same steps as option 0 with class 2; the branches differ only in the
            // number.
            case 1:
                HomeFragment homeFragment2 = this.fragment;
                homeFragment2.flightClass = 2;
                HomeFragment.setIndicatorImages(2, this.firstIndicator, this.secondIndicator, this.thirdIndicator, this.fourthIndicator);
                homeFragment2.updateCabinClass();
                BottomSheetDialog cabinClassPicker2 = homeFragment2.cabinClassPicker;
                if (cabinClassPicker2 != null) {
                    cabinClassPicker2.dismiss();
                }
                break;
            case 2:
                HomeFragment homeFragment3 = this.fragment;
                homeFragment3.flightClass = 3;
                HomeFragment.setIndicatorImages(3, this.firstIndicator, this.secondIndicator, this.thirdIndicator, this.fourthIndicator);
                homeFragment3.updateCabinClass();
                BottomSheetDialog cabinClassPicker3 = homeFragment3.cabinClassPicker;
                if (cabinClassPicker3 != null) {
                    cabinClassPicker3.dismiss();
                }
                break;
            // Class 0 covers negative option values as well as 3 and above; for example, option 7
            // stores 0 and passes 0 to the indicators.
            default:
                HomeFragment homeFragment4 = this.fragment;
                homeFragment4.flightClass = 0;
                HomeFragment.setIndicatorImages(0, this.firstIndicator, this.secondIndicator, this.thirdIndicator, this.fourthIndicator);
                homeFragment4.updateCabinClass();
                BottomSheetDialog cabinClassPicker4 = homeFragment4.cabinClassPicker;
                if (cabinClassPicker4 != null) {
                    cabinClassPicker4.dismiss();
                }
                break;
        }
    }
}
