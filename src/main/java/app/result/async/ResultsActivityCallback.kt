/*
 * Handles results for the results screen, chosen by type. Type 0 replaces the ad adapter's list, 1
 * takes a booking URL, 2 shows an error and closes the screen, and any other value handles a tap
 * on an ad. The branches share state on the activity: the ad-tap branch sets navigatingAway and
 * resumePending. While resumePending is true, a booking URL from branch 1 is stored in deepLinkUrl
 * but not opened.
 */
package app.result.async

import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.fenlatro.app.util.AssetReader
import app.events.DataResult
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.result.ResultsActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class ResultsActivityCallback(private val activity: ResultsActivity, private val type: Int) :
    (Any?) -> Unit {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                // A result of any other class throws ClassCastException, and null content leaves
                // the list unchanged.
                val dataResult = result as DataResult<*>
                (dataResult.getContent() as List<AdsData>?)?.let {
                    val adapter = activity.adapterLazy.value as AdsAdapter
                    with(adapter.items) {
                        clear()
                        addAll(it)
                    }
                    // The items list is changed in place, so the adapter must be told to rebind
                    // every row.
                    adapter.notifyDataSetChanged()
                }
            }

            1 -> {
                val urlString = result as String?

                with(activity) {

                    // The URL is stored every time, null included, before deciding whether to open
                    // it.
                    deepLinkUrl = urlString
                    if (!resumePending) {
                        // A null URL launches nothing. Otherwise the link opens after a one-second
                        // delay and the activity finishes.
                        urlString?.let { url ->
                            lifecycleScope.launch {
                                openLinkCoroutine(activity,url)
                            }
                        }
                    }
                }
            }

            2 -> {
                val message = result as String?
                Toast.makeText(
                    activity,
                    if (message.isNullOrEmpty()) activity.getString(R.string.try_again) else message,
                    Toast.LENGTH_SHORT
                ).show()

                activity.finish()
            }

            else -> {
                // Any type other than 0, 1 or 2 lands here and expects an AdsData.
                val data = result as AdsData
                activity.navigatingAway = true
                val viewModel = activity.viewModel
                val bundle = Bundle()
                bundle.putString("button_text", data.bookingButtonText)
                bundle.putString(
                    "region",
                    AppSettings.getSelectedCountry()?.countryCode?.lowercase() ?: "us"
                )
                bundle.putString("currency", AppSettings.getSelectedCountry()?.currencyCode ?: "USD")
                bundle.putString("type", "loader_ad")
                bundle.putString("provider", data.site)
                bundle.putString("arrival_location", null)
                bundle.putString("location", null)
                // This event uses the selected country, with defaults "us" and "USD". The second
                // ad_click_native event below takes region and currency from the stored preference
                // instead.
                viewModel.analytics.logEvent("ad_click_native", bundle)

                val countryCode =
                    AppSettings.getSelectedCountry()?.countryCode?.lowercase() ?: "us"

                val json =
                    AssetReader.readAsset(activity, "kayak_countries.json")
                val gson = Gson()
                val listType = object : TypeToken<List<RegionModel>>() {}.type

                val allRegions: List<RegionModel> = gson.fromJson(json, listType)

                val currentRegion =
                    allRegions.filter { it.countryCode?.lowercase() == countryCode }.firstOrNull()

                val domain =
                    currentRegion?.fullDomainName
                        ?: "http://www.kayak.com/"
                val url = domain.replace(oldValue ="http://" ,newValue = "https://") + (data.deepLink ?: "")
                Logger.log("mainurl = $url")
                activity.openLink(
url
                )

                //    Firebase Click Event
                val regionJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
                // An empty or missing preference gives null, so region and currency go into the
                // event as null.
                val regionModel =
                    if (regionJson == "") null
                    else Gson().fromJson(regionJson, CountryModel::class.java)

                val buttonText = data.bookingButtonText
                FirebaseAnalytics
                    .getInstance(activity).logEvent(
                        "ad_click_native",
                        bundleOf(
                            "button_text" to buttonText,
                            "region" to regionModel?.countryCode?.lowercase(),
                            "currency" to regionModel?.currencyCode,
                            "type" to "native_ad",
                            "provider" to "kayak",
                        ),
                    )
                FirebaseAnalytics
                    .getInstance(activity).logEvent(
                        "exit_click",
                        bundleOf("type" to "loader_ads", "screen_name" to "loader_screen"),
                    )

                // This is set after the link is opened, so branch 1 results from now on are only
                // stored.
                activity.resumePending = true


            }
        }
    }

}
