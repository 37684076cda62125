/*
 * Handles two failure paths of MainViewModel's startup requests.
 */
package app.callbacks

import com.fenlatro.app.logging.Logger
import com.fenlatro.app.main.MainViewModel

// The country list could not be fetched: detection still runs on the list cached before.
suspend fun countryListErrorCoroutine(vm: MainViewModel) {
    Logger.log("countrylist error, using the cached list")
    MainViewModel.detectCountry(vm)
}

// The add-user request failed after its three retries.
fun notifyRetryLimit(vm: MainViewModel) {
    Logger.tag("ADD_USER").log("Retry limit reached")
    // False tells countryLiveData observers that the add-user flow gave up; setting value must
    // happen on the main thread.
    vm.countryLiveData.value = false
}
