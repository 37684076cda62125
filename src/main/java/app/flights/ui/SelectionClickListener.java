package app.flights.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SelectionClickListener implements View.OnClickListener {

    public final int selectedClass;

    public final HomeFragment fragment;

    public SelectionClickListener(HomeFragment homeFragment, int i) {
        this.selectedClass = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        // The class value is stored exactly as passed in, with no range check, and then the cabin
        // class is refreshed.
        homeFragment.flightClass = this.selectedClass;
        homeFragment.updateCabinClass();
        BottomSheetDialog returnPicker = homeFragment.returnPicker;
        // The picker is dismissed only when it exists; a null picker is skipped.
        if (returnPicker != null) {
            returnPicker.dismiss();
        }
    }
}
