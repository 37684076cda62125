/*
 * A plain Dialog: close only dismisses it, and listener is kept as Any?.
 */
package country

import android.app.Dialog
import android.content.Context

/**
 * Country list dialog; a pick closes it and is reported to [listener].
 */
open class CountryPicker(context: Context, val listener: Any?) : Dialog(context) {
    fun close() = dismiss()
}
