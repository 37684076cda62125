/*
 * Writes a spinner's chosen age into HomeFragment's shared child or infant list at the given
 * position.
 */
package app.flights.ui

import com.fenlatro.app.dataprovider.flight_data.AgeItem

/**
 * Kind 0 stores into childAges; any other kind stores into infantAges.
 */
class AgeSelectionHandler(
    val kind: Int
) : (Int, AgeItem) -> Unit {

    override fun invoke(position: Int, selectedAge: AgeItem) {
        when (kind) {
            0 -> {
                // position must already exist in the list; the element there is replaced, not
                // added.
                HomeFragment.childAges[position] = selectedAge
            }
            
            else ->
            {
                HomeFragment.infantAges[position] = selectedAge
            }
        }
    }
}
