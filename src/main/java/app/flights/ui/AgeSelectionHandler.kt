package app.flights.ui

import com.fenlatro.app.dataprovider.flight_data.AgeItem

/**
 * Kind 0 stores into recentSearches; any other kind stores into recentDestinations.
 */
class AgeSelectionHandler(
    val kind: Int
) : (Int, AgeItem) -> Unit {

    override fun invoke(position: Int, selectedAge: AgeItem) {
        when (kind) {
            0 -> {
                // Replaces an existing entry, so the position must be within the list.
                HomeFragment.recentSearches[position] = selectedAge
            }
            
            else ->
            {
                HomeFragment.recentDestinations[position] = selectedAge
            }
        }
    }
}
