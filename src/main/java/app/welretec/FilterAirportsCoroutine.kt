package app.welretec

import com.fenlatro.app.dataprovider.flight_data.PlaceResponse
import com.fenlatro.app.welretec.WelreTecViewModel
import k7.Logger

suspend fun WelreTecViewModel.filterAirports(result: Any?) {
    // Loading ends on every result, failures included.
    isLoading.value = false
    // Any other result type empties the list.
    if (result is PlaceResponse) {
        val desitination =
            result.data ?: listOf()
        Logger.log("desitination = $desitination")

        // Keep only airports
        places.value = desitination.filter { it.type == "airport" }
        return
    }
    // Reset Data
    places.value = emptyList()
}
