/*
 * Dismiss listener that starts a search on the fragment once the watched dialog has closed, then
 * dismisses that dialog.
 */
package app.flights.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final AlertDialog dialog;
    public final HomeFragment fragment;

    public DialogDismissListener(AlertDialog dialog, HomeFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The search runs only when the dialog is no longer showing; the dismiss below happens
        // either way.
        if (!dialog.isShowing()) {
            fragment.performSearch();
        }
        dialog.dismiss();
    }
}
