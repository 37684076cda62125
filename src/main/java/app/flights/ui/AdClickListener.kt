/*
 * Handles taps for two flows, chosen by kind. For a popup ad it logs the click and wraps the ad's
 * deep link inside a booking redirect URL. It then opens that URL in a custom tab, starts an "ads"
 * session in the background and fires the exit and Facebook events. Last, it flags the fragment
 * and dismisses the dialog. For a country pick it saves the chosen country with the currency taken
 * from data, closes the picker and tells its listener the new and previous countries. The casts of
 * target, data and holder throw ClassCastException when they don't match the kind.
 */
package app.flights.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import app.events.launchUrlOrDefault
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.user_session.body.StartSessionBody
import com.google.firebase.analytics.FirebaseAnalytics
import country.CountryChangeListener
import country.CountryPicker
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import kotlinx.coroutines.launch
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings

/**
 * Kind 0 handles a tap on a popup ad, with target a HomeFragment, data an AdsData and holder a
 * AlertDialog. Any other kind applies a country pick, with holder a CountryPicker.
 */
class AdClickListener(
    val target: Any?,
    val data: Any?,
    val kind: Int,
    val holder: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as HomeFragment

                // Set before any logging or launching, so it stays true even if a later step
                // throws.
                fragment.externalRedirect = true

                val viewModel = fragment.viewModel
                val ad = data as AdsData?

                val adParams = Bundle().apply {
                    putString("button_text", ad?.bookingButtonText)
                    // With no selected country the region falls back to "us" and the currency to
                    // "USD", the same fallbacks used for the redirect URL below.
                    putString("region", AppSettings.getSelectedCountry()?.countryCode?.lowercase() ?: "us")
                    putString("currency", AppSettings.getSelectedCountry()?.currencyCode ?: "USD")
                    putString("type", "pop_up_ad")
                    putString("provider", ad?.site)
                    putString("arrival_location", viewModel.currentFlight?.to?.cityName)
                    putString("location", viewModel.currentFlight?.from?.cityName)
                }

                viewModel.firebaseAnalytics.logEvent("ad_click_native", adParams)

                // A null ad or deep link yields an empty string, so the redirect still opens with
                // an empty url parameter.
                val rawLink = ad?.deepLink ?: ""
                // Encoding keeps the deep link's own query from merging into the outer one; for
                // example "a b&c=1" becomes "a+b%26c%3D1". If encoding fails, the raw link is
                // inserted as is.
                val encodedUrl = try {
                    URLEncoder.encode(rawLink, "utf-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    rawLink
                }

                val country = AppSettings.getSelectedCountry()
                // "4" is used both when the key is missing and when it holds null.
                val cluster = AppSettings.prefs().getString("cluster_val", "4") ?: "4"
                val countryCode = country?.countryCode?.lowercase() ?: "us"
                val mainUrl = "https://connect.tripsite.example/book/car?url=$encodedUrl&countryCode=$countryCode&cluster=$cluster"

                Logger.log("mainurl = $mainUrl")

                val tabsIntent = CustomTabsIntent.Builder().run {
                    build()
                }

                // The browser is Chrome, else the default one. If anything in this block throws, the error is
                // printed and the session start is skipped, while the analytics events after the
                // block still fire.
                try {
                    tabsIntent.intent.setPackage("com.android.chrome")
                    tabsIntent.launchUrlOrDefault(fragment.requireActivity(), Uri.parse(mainUrl))

                    // A launch source of "push" or "local" is passed as the route; any other
                    // source uses the referrer.
                    val startSessionBody = StartSessionBody(
                        AppSettings.getUserId(),
                        "ads",
                        route = when (AppSettings.sourceType()) {
                            "push" -> "push"
                            "local" -> "local"
                            else -> AppSettings.defaultSourceType()
                        },
                        vertical = "flight",
                        country_code = AppSettings.getSelectedCountry()?.countryCode
                    )

                    // The session start runs on the view model's scope and is not awaited, so the
                    // handler goes straight on to log events and dismiss the dialog.
                    viewModel.coroutineScope.launch { startSession(startSessionBody, viewModel) }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val exitClickParams = bundleOf(
                    "type" to "pop_up_ad",
                    "screen_name" to "home_screen"
                )
                // Logged on a fresh FirebaseAnalytics instance rather than the view model's, and
                // outside the try above, so it fires whether or not the tab opened.
                FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("exit_click", exitClickParams)

                // Each event is skipped while the logger is marked as crashing
                val searchLogger = AppEventsLogger.newLogger(fragment.requireContext())
                if (!CrashShieldHandler.isObjectCrashing(searchLogger)) {
                    try {
                        searchLogger.logEvent("fb_mobile_search", null)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, searchLogger)
                    }
                }
                Log.d("AnalyticsDebug", "Firing: Search Event")

                // The second logger gets the same guard, so a throw while logging the search event
                // is handled and does not stop this one.
                val checkoutLogger = AppEventsLogger.newLogger(fragment.requireContext())
                if (!CrashShieldHandler.isObjectCrashing(checkoutLogger)) {
                    try {
                        checkoutLogger.logEvent("fb_mobile_initiated_checkout", null)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, checkoutLogger)
                    }
                }
                Log.d("AnalyticsDebug", "Firing: fb_InitiateCheckout")

                // Set after all events, so it is reached only if none of the unguarded calls above
                // throws.
                fragment.adClicked = true

                (holder as AlertDialog).dismiss()
            }

            else -> {
                // Read before the new country is saved, so the listener receives the old value as
                // its second argument.
                val previousCountry = AppSettings.getSelectedCountry()
                // target is the picked country; its currencyCode is replaced by the one in data
                // before saving. A null target skips saving but is still passed to the listener.
                val selectedCountry = target as CountryModel?

                selectedCountry?.currencyCode = (data as CountryModel).currencyCode

                selectedCountry?.let { AppSettings.setSelectedCountry(it) }
                val picker = holder as CountryPicker
                // The listener is taken from the picker and must be a CountryChangeListener, else
                // the cast throws after the picker has already closed.
                picker.close()
                (picker.listener as CountryChangeListener).onCountryChanged(
                                selectedCountry, previousCountry)
            }
        }
    }
}
