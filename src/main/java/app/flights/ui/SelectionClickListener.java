package app.flights.ui;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SelectionClickListener implements View.OnClickListener {

    public final int selectedClass;

    public final HomeFragment fragment;

    public SelectionClickListener(HomeFragment fragment, int selectedClass) {
        this.selectedClass = selectedClass;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment homeFragment = this.fragment;
        // Done keeps the class that is current when it is pressed (the sheet is built once, so the
        // class given at that time may be stale), and then the cabin class is refreshed.
        homeFragment.updateCabinClass();
        BottomSheetDialog cabinClassPicker = homeFragment.cabinClassPicker;
        // The picker is dismissed only when it exists; a null picker is skipped.
        if (cabinClassPicker != null) {
            cabinClassPicker.dismiss();
        }
    }
}
