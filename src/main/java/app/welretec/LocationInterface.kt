/*
 * Single-method callback; item is non-null by type.
 */
package app.welretec

import com.fenlatro.app.dataprovider.FLIGHTLOCModel

/**
 * Told of the airport tapped in the airport search list.
 */
interface LocationInterface {
    fun onClick(item: FLIGHTLOCModel)
}
