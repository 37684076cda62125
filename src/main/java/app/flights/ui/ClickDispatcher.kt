/*
 * Turns a view click into one of eight actions chosen by kind, and each action casts first and
 * second to the pair of objects it expects. The actions are: log a search and close a dialog; skip
 * ahead to the notification permission request; open an ad's deep link in a custom tab with
 * analytics; pass a region or ad choice to an adapter's listener; update a calendar date range; or
 * return a chosen airport and save recent searches. Kinds 2 and 3 build the same URL from the
 * stored country and a bundled domain list. A kind paired with the wrong objects fails with
 * ClassCastException at its first cast.
 */
package app.flights.ui

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import app.result.async.AdsAdapter
import app.region.ui.RegionAdapter
import app.region.ui.RegionInterface
import com.fenlatro.app.calendar.CalendarActivity
import com.fenlatro.app.calendar.DayViewHolder
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.CompAdsData
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.welretec.WelreTecActivity
import com.fenlatro.app.main.MainActivity
import app.offers.handlers.BannerAdsAdapter
import app.offers.handlers.ComparePriceAdapter
import app.offers.handlers.OffersFragment
import app.events.launchUrlOrDefault
import app.events.logExitClick
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.util.AssetReader
import com.fenlatro.app.util.JsonParser
import com.fenlatro.app.logging.Logger
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Collections

/** Click listener whose behaviour is selected by [kind]; [first] and [second] are the captured objects. */
class ClickDispatcher(
    private val first: Any,
    private val second: Any,
    private val kind: Int,
) : View.OnClickListener {

    /**
     * The clicked view is never read, so the same instance gives the same result whichever view it
     * is attached to.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val homeFragment = first as HomeFragment
                // The flag is set before any logging, so it holds even if the event call below is
                // skipped.
                homeFragment.reuseResultsActivity = true
                val context = homeFragment.requireContext()
                val logger = AppEventsLogger.newLogger(context)
                // The event is skipped, not retried, when the crash shield already marks this
                // logger as crashing.
                if (!CrashShieldHandler.isObjectCrashing(logger)) {
                    // Any Throwable from this call goes to the crash-shield handler instead of propagating, so the
                    // dialog below is still dismissed.
                    try {
                        logger.logEvent("fb_mobile_search", null)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, logger)
                    }
                }
                Log.d("AnalyticsDebug", "Firing: Search Event")
                (second as Dialog).dismiss()
            }
            1 -> {
                val dialog = first as Dialog
                dialog.dismiss()
                // The preference is written with apply, so the in-memory value changes at once and
                // the disk write happens later; the permission request does not wait for it.
                AppSettings.sharedPref.edit().putBoolean("skip", true).apply()
                val activity = second as MainActivity
                activity.updateLauncher.launch("android.permission.POST_NOTIFICATIONS")
            }
            2 -> {
                val bannerAdsAdapter = first as BannerAdsAdapter
                val currentAds = second as AdsData
                // The adapter's listener must be the offers fragment itself; any other listener
                // throws here before anything is logged.
                val fragment = bannerAdsAdapter.listener as OffersFragment
                fragment.loading = true
                val viewModel = fragment.viewModel
                val bundle = Bundle()
                bundle.putString(
                    "button_text", currentAds.bookingButtonText
                )
                bundle.putString(
                    "region", AppSettings.getSelectedCountry()?.countryCode ?: "us"
                )
                bundle.putString(
                    "currency", AppSettings.getSelectedCountry()?.currencyCode ?: "USD"
                )
                bundle.putString("provider", currentAds.site)
                // A missing flight or city leaves a null value under the key, because putString
                // accepts null.
                bundle.putString(
                    "arrival_location", AppSettings.getFlightData()?.to?.cityName
                )
                bundle.putString(
                    "location", AppSettings.getFlightData()?.from?.cityName
                )
                bundle.putString("type", "native_ad")
                viewModel.analytics.logEvent("ad_click_native", bundle)
                val context = fragment.requireContext()
                val logger = AppEventsLogger.newLogger(context)
                if (!CrashShieldHandler.isObjectCrashing(logger)) {
                    try {
                        logger.logEvent("fb_mobile_initiated_checkout", null)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, logger)
                    }
                }
                Log.d("AnalyticsDebug", "Firing: fb_InitiateCheckout")
                fragment.loading = true
                val mainurl = (AppSettings.sharedPref
                    .getString("region_obj", "")?.takeIf { it.isNotEmpty() }
                    ?.let {
                        JsonParser.fromJson(
                            CountryModel::class.java,
                            it
                        )
                    }?.countryCode?.lowercase() ?: "us").let { code ->
                    val regions = Gson().fromJson<List<RegionModel>>(
                        AssetReader.readAsset(
                            fragment.requireContext(),
                            "kayak_countries.json"
                        ), object : TypeToken<List<RegionModel>>() {}.type
                    )
                    // The http fallback applies when no entry has the code or the matching entry
                    // has a null fullDomainName.
                    regions.filter {
                        // Both sides are lowercased, so letter case in the asset does not matter;
                        // when several entries match, the first in file order wins.
                        it.countryCode?.lowercase() == code
                    }.firstOrNull()?.fullDomainName ?: "http://www.kayak.com/"
                }
                    .replace(
                        "http://",
                        "https://"
                    ) + currentAds.deepLink
                Logger.log("mainurl = $mainurl")
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                // The intent is pinned to com.android.chrome; without Chrome the default browser
                // opens it. An Exception from the launch is only printed, and the exit click below
                // is still logged.
                try {
                    val intent = customTabsIntent.intent
                    // The package is set on the intent that the built CustomTabsIntent carries, so
                    // the launch call below sees it.
                    intent.setPackage("com.android.chrome")
                    customTabsIntent.launchUrlOrDefault(
                        fragment.requireActivity(), Uri.parse(mainurl)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The exit click is logged after the launch attempt, so it is recorded whether or
                // not the tab opened.
                fragment.logExitClick(
                    fragment.firebaseAnalytics, bundleOf(
                        "type" to "native_ad",
                        "screen_name" to "offers_screen"
                    )
                )
            }
            3 -> {
                val comparePriceAdapter = first as ComparePriceAdapter
                val currentAds = second as CompAdsData
                // As in the banner branch, a listener other than the offers fragment throws before
                // loading is set.
                val fragment = comparePriceAdapter.listener as OffersFragment
                fragment.loading = true
                // Same domain lookup as the banner branch, including the fallback when no entry
                // matches.
                val mainurl = (AppSettings.sharedPref.getString("region_obj", "")?.takeIf { it.isNotEmpty() }
                        ?.let {
                            JsonParser.fromJson(
                                CountryModel::class.java,
                                it
                            )
                        }?.countryCode?.lowercase() ?: "us")
                    .let { code ->
                        Gson().fromJson<List<RegionModel>>(
                            AssetReader.readAsset(
                                fragment.requireContext(),
                                "kayak_countries.json"
                            ),
                            object : TypeToken<List<RegionModel>>() {}.type
                        )
                            .filter { it.countryCode?.lowercase() == code }.firstOrNull()?.fullDomainName
                            ?: "http://www.kayak.com/"
                    }
                    .replace("http://", "https://") + currentAds.deepLink
                Logger.log("mainurl = $mainurl")
                val builder = CustomTabsIntent.Builder()
                val customTabsIntent = builder.build()
                // Here the tab opens before the events are logged, in the default browser when
                // Chrome is missing. A launch Exception is printed and both events still follow.
                try {
                    val intent = customTabsIntent.intent
                    intent.setPackage("com.android.chrome")
                    customTabsIntent.launchUrlOrDefault(
                        fragment.requireActivity(),
                        Uri.parse(mainurl)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val viewModel = fragment.viewModel
                val bundle = Bundle()
                // The button text is fixed rather than taken from the ad, unlike the banner
                // branch.
                bundle.putString("button_text", "Compare")
                bundle.putString(
                    "region",
                    AppSettings.getSelectedCountry()?.countryCode?.lowercase() ?: "us"
                )
                bundle.putString(
                    "currency", AppSettings.getSelectedCountry()?.currencyCode ?: "USD"
                )
                bundle.putString("type", "compare_ad")
                bundle.putString("provider", currentAds.site)
                bundle.putString(
                    "arrival_location", AppSettings.getFlightData()?.to?.cityName
                )
                bundle.putString(
                    "location", AppSettings.getFlightData()?.from?.cityName
                )
                // Both ad kinds share this event name; only the type field, "compare_ad" here,
                // tells them apart.
                viewModel.analytics.logEvent("ad_click_native", bundle)
                val context = fragment.requireContext()
                val logger = AppEventsLogger.newLogger(context)
                if (!CrashShieldHandler.isObjectCrashing(logger)) {
                    try {
                        logger.logEvent("fb_mobile_initiated_checkout", null)
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, logger)
                    }
                }
                Log.d("AnalyticsDebug", "Firing: fb_InitiateCheckout")
                fragment.logExitClick(
                    fragment.firebaseAnalytics, bundleOf(
                        "type" to "compare_ad",
                        "screen_name" to "offers_screen"
                    )
                )
            }
            4 -> {
                val adapter = first as RegionAdapter
                (adapter.listener as RegionInterface).onRegionSelected(second as CountryModel)
            }
            5 -> {
                val adapter = first as AdsAdapter
                // The listener is a function value and is called directly with the tapped ad.
                adapter.listener(second as AdsData)
            }
            6 -> {
                val dayHolder = first as DayViewHolder
                val day = dayHolder.day
                // Days of any other type ignore the tap entirely, with no refresh and no label
                // update.
                if (day.type == 2) {
                    val activity = second as CalendarActivity
                    val defaultStartDate = activity.defaultStartDate
                    // A day equal to defaultStartDate is accepted; only earlier days are ignored.
                    if ((day.date == defaultStartDate || day.date.isAfter(
                            defaultStartDate
                        ))
                    ) {
                        val selectedDate = day.date
                        val startDate = activity.startDate
                        // Range selection works like this, with start = 10 and no end in range
                        // mode: tapping 14 sets the end to 14; tapping 10 changes nothing; tapping
                        // 8 restarts with start 8. Once an end exists, any tap restarts the range
                        // from that day. In single-date mode every tap only moves the start.
                        if (startDate != null) {
                            if (!activity.singleDate) {
                                if (selectedDate >= startDate && activity.endDate == null) {
                                    if (selectedDate != activity.startDate) {
                                        activity.endDate = selectedDate
                                    }
                                } else {
                                    activity.startDate = selectedDate
                                    activity.endDate = null
                                }
                            } else {
                                activity.startDate = selectedDate
                                activity.endDate = null
                            }
                        } else {
                            activity.startDate = selectedDate
                            activity.endDate = null
                        }
                        // The refresh follows the date changes, so the calendar redraws with the
                        // new start and end before the labels are updated.
                        activity.binding.calendarView.refresh()
                        activity.updateDateLabels()
                    }
                }
            }
            else -> {
                val activity = first as WelreTecActivity
                val airport = second as FLIGHTLOCModel
                // The flag is set on every pick, even when the chosen airport equals the current
                // one.
                activity.changed = true
                // Any toggle state other than FLIGHT_FROM writes the destination.
                if (activity.toggleState == WelreTecActivity.FLIGHT_FROM) {
                    activity.flightModel?.from = airport
                } else {
                    activity.flightModel?.to = airport
                }
                val returnIntent = Intent()
                // The whole flight model is returned, or null if there is none, together with both
                // positions under result code 101.
                returnIntent.putExtra("data", activity.flightModel)
                returnIntent.putExtra("itemposition", activity.itemPosition)
                returnIntent.putExtra("position", activity.toggleState)
                activity.setResult(101, returnIntent)
                // finish only schedules the activity to close, so the history update below still
                // runs in this click.
                activity.finish()
                // Saved searches are read from JSON, and an absent or empty preference gives an
                // empty list.
                val searches = (AppSettings.sharedPref
                    .getString("airportsearch", "")?.takeIf { it.isNotEmpty() }
                        ?.let {
                            Gson().fromJson<List<FLIGHTLOCModel>>(
                                it,
                                object : TypeToken<List<FLIGHTLOCModel>>() {}.type
                            )
                        } ?: arrayListOf<FLIGHTLOCModel>())
                // Stored entries (newest first) are appended oldest first, so the new place comes last.
                for (i in searches.indices.reversed()) {
                    activity.recentSearches.add(searches[i])
                }
                // The contains check relies on FLIGHTLOCModel equality, so an airport already in
                // the list is not added twice.
                if (!activity.recentSearches.contains(airport)) {
                    activity.recentSearches.add(airport)
                }
                // At most one entry, the oldest one at index 0, is removed per click.
                if (activity.recentSearches.size > 5) {
                    activity.recentSearches.removeAt(0)
                }
                // The reversal happens before saving, so the list is stored newest first.
                Collections.reverse(activity.recentSearches)
                // The reversed list is serialised whole and written with apply, replacing the
                // previous history.
                val json = Gson().toJson(activity.recentSearches)
                AppSettings.sharedPref.edit().putString("airportsearch", json).apply()
            }
        }
    }
}
