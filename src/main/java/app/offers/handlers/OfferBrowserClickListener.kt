/*
 * Handles the offers screen's outbound buttons: kind 0 starts Google sign-in, kind 1 opens a hotel
 * deep link and any other kind opens a car-rental deep link. Both link branches read the stored
 * country from shared preferences and match it against the bundled region list, falling back to a
 * "us" region. They log an exit_click analytics event, then build a URL from the region's domain
 * and the stored user id. When no region resolves, they show a toast instead.
 */
package app.offers.handlers

import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.util.AssetReader
import com.fenlatro.app.util.JsonParser.fromJson
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.RegionModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class OfferBrowserClickListener(val fragment: OffersFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
        // Loading is raised before the sign-in screen opens.
        fragment.loading = true
        // googleSignInClient is lateinit; reading it before it has been set throws
        fragment.startActivityForResult(fragment.googleSignInClient.signInIntent, 104)
            }
            1 -> {
            fragment.loading = true
            // The stored region JSON gives the country code in lower case, for example "DE"
            // becomes "de". A missing or empty preference, or a null code, gives "us".
            val countryCode =  AppSettings.sharedPref.getString("region_obj", "")
                ?.takeIf { it.isNotEmpty() }?.let { jsonString ->
                    fromJson(CountryModel::class.java, jsonString)
                }?.countryCode?.lowercase() ?: "us"
            // The asset is read and parsed again on every click.
            val regions: List<RegionModel> = Gson().fromJson(
                AssetReader.readAsset(fragment.requireContext(), "kayak_countries.json"),
                object : TypeToken<List<RegionModel>>() {}.type
            )
            // The first region whose code matches is chosen. Otherwise the first "us" region is
            // used, and the warning is logged only on that fallback path, even when that lookup
            // also finds nothing.
            val defaultRegion = regions
                .filter { region -> region.countryCode?.lowercase()  == countryCode }
                .takeIf { it.isNotEmpty() }
                ?.first()
                ?: regions.firstOrNull { it.countryCode?.lowercase() == "us" }.apply {
                    Logger.warn("No region found for country code: $countryCode. Defaulting to 'us'.")
                }

            val eventParams = bundleOf(
                "type" to "hotel_provider_button",
                "screen_name" to "offers_screen"
            )
            // The "type" parameter tells the hotel and rental buttons apart in the shared
            // exit_click event.
            FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("exit_click", eventParams)

            defaultRegion?.let {
                // The region's domain, or the default one when it is null, is followed by the
                // query string; enc_cid is the stored new_user_id, or -1 when it was never saved.
                val kayakHotelDeepLink =
                    (it.fullDomainName ?: "http://www.kayak.com/") + "in?a=KAYAK_AFFILIATE_ID&encoder=27_1&enc_cid=${AppSettings.sharedPref.getInt("new_user_id", -1)}&enc_pid=deeplink&url=/hotels/"
                    fragment.openDeepLink(kayakHotelDeepLink,"hotel")
                    } ?: run {
                // This path runs when neither the country nor "us" matches, including when the
                // asset list is empty.
                Logger.warn("No default region found for 'us'.")
                Toast.makeText(fragment.requireContext(), "Unable to find a valid region.", Toast.LENGTH_SHORT).show()
            }
            }
            else -> {
            fragment.loading = true
            val countryCode =  AppSettings.sharedPref.getString("region_obj", "")
                ?.takeIf { it.isNotEmpty() }?.let { jsonString ->
                    fromJson(CountryModel::class.java, jsonString)
                }?.countryCode?.lowercase() ?: "us"
            val regions: List<RegionModel> = Gson().fromJson(
                AssetReader.readAsset(fragment.requireContext(), "kayak_countries.json"),
                object : TypeToken<List<RegionModel>>() {}.type
            )
            // The region lookup is the same as in the hotel branch.
            val defaultRegion = regions
                .filter { region -> region.countryCode?.lowercase()  == countryCode }
                .takeIf { it.isNotEmpty() }
                ?.first()
                ?: regions.firstOrNull { it.countryCode?.lowercase() == "us" }.apply {
                    Logger.warn("No region found for country code: $countryCode. Defaulting to 'us'.")
                }

            val eventParams = bundleOf(
                "type" to "rental_provider_button",
                "screen_name" to "offers_screen"
            )
            FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("exit_click", eventParams)

            defaultRegion?.let {
                // This link differs from the hotel one only in its /cars/ path, and it is passed
                // with the "car" tag.
                val kayakRentalDeepLink =
                    (it.fullDomainName ?: "http://www.kayak.com/") + "in?a=KAYAK_AFFILIATE_ID&encoder=27_1&enc_cid=${AppSettings.sharedPref.getInt("new_user_id", -1)}&enc_pid=deeplink&url=/cars/"
                fragment.openDeepLink(kayakRentalDeepLink,"car")
            } ?: run {
                Logger.warn("No default region found for 'us'.")
                Toast.makeText(fragment.requireContext(), "Unable to find a valid region.", Toast.LENGTH_SHORT).show()
            }
            }
        }
    }
}
