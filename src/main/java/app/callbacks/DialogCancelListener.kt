/*
 * Makes any dialog button cancel the dialog, whichever button it was, and cancelling also runs the
 * dialog's cancel listener if one is set.
 */
package app.callbacks

import android.content.DialogInterface

/**
 * Cancels the dialog whose button was pressed; kinds 0 and 1 behave the same.
 */
class DialogCancelListener(private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
