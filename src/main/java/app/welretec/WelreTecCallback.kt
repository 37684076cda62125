/*
 * Acts on a result according to switchId. Id 0 replaces the adapter's items with a list, and id 1
 * appends a list. Any other id treats the value as a search string: it cancels the running search
 * job and launches a new autocomplete lookup, whose result returns to the view model through
 * callback id 2.
 */
package app.welretec

import app.callbacks.ViewModelResultCallback
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.fenlatro.app.welretec.WelreTecActivity
import com.fenlatro.app.logging.Logger
import kotlinx.coroutines.launch
import com.fenlatro.app.util.JsonParser
import java.net.URLEncoder
import java.util.Locale

class WelreTecCallback(val activity: WelreTecActivity, val switchId: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (switchId) {
            0 -> {
                val airports = value as List<FLIGHTLOCModel>?
                activity.adapter?.run {
                    items.clear()
                    airports?.let {
                        items.addAll(it)
                    }
                    notifyDataSetChanged()
                }
            }

            1 -> {
                // Unlike case 0, the items are not cleared, so this adds to the current list.
                val airports = value as List<FLIGHTLOCModel>?
                activity.adapter?.run {
                    airports?.let {
                        items.addAll(it)
                    }
                    notifyDataSetChanged()
                }
            }

            else -> {
                val search = value as String
                val viewModel = activity.viewModel

                viewModel._searchQuery.value = search
                // Cancel previous job
                viewModel.activeJob?.cancel()
                // Get Country Code
                val countryJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
                val currentCountry =
                    if (countryJson != "") JsonParser.fromJson(CountryModel::class.java, countryJson) else null
                // With no stored region, or a region with no code, the country code falls back to
                // us; a stored code of GB becomes gb.
                val countryCode = currentCountry?.countryCode?.lowercase(Locale.ROOT) ?: "us"
                val path =
                    "https://link.tripfinder.example/api/v1/flights/autocomplete?languageCode=en&countryCode=$countryCode&search=${URLEncoder.encode(search, "UTF-8")}"
                Logger.log("desitination_url = $path")
                // Set Loading
                viewModel._isLoading.value = true

                // The job is stored so that the next query can cancel it before it completes.
                viewModel.activeJob = viewModel.scope.launch {
                    viewModel.retrofitRepository.getFlightDestination(path,
                        ViewModelResultCallback(viewModel, 2)
                    )
                }
            }
        }
        return Unit
    }
}
