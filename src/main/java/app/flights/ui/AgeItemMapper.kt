/*
 * Maps by kind: 0 gives an AgeItem's age, 1 gives "1S" for a seat type and "1L" otherwise, and
 * other kinds format a Byte as two hex digits (10 becomes "0A").
 */
package app.flights.ui

import com.fenlatro.app.dataprovider.flight_data.AgeItem

class AgeItemMapper(
    val kind: Int
) : (Any?) -> Any? {

    override fun invoke(item: Any?): Any? =
        when (kind) {
            0 ->
                (item as AgeItem).age
    
            1 ->
                if ((item as AgeItem).type == "seat") "1S" else "1L"
    
            else ->
                "%02X".format(item as Byte)
        }
}
