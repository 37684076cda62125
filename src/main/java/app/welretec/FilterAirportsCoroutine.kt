/*
 * Ends loading, then sets airports to the places whose type is airport when the result is a
 * PlaceResponse (null data counts as empty). Any other result clears the list.
 */
package app.welretec

import com.fenlatro.app.dataprovider.flight_data.PlaceResponse
import com.fenlatro.app.welretec.WelreTecViewModel
import com.fenlatro.app.logging.Logger

suspend fun WelreTecViewModel.filterAirports(result: Any?) {
    _isLoading.value = false
    if (result is PlaceResponse) {
        val places =
            result.data ?: listOf()
        Logger.log("desitination = $places")

        // Keep only airports
        airports.value = places.filter { it.type == "airport" }
        return
    }
    // Reset Data
    airports.value = emptyList()
}
