/*
 * Holds the results screen's state as LiveData for the activity to observe, and starts a 15-second
 * countdown as soon as it is built. Ad impressions go through callImpression, which logs a GA4
 * event, finds the selected country's region in a bundled JSON asset and launches the impression
 * request on an IO coroutine scope. The impression and session callbacks only write to the log.
 * Clearing the ViewModel cancels the scope's parent job and the countdown, so work launched on
 * scope stops with the screen.
 */
package com.fenlatro.app.result

import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.util.AssetReader
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.RegionModel
import app.events.DataResult
import com.fenlatro.app.network.RetrofitRepository
import app.result.async.recordImpressionCoroutine
import com.fenlatro.app.result.async.ResultsCountdownTimer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class ResultViewmodel @Inject constructor(application: Application, val repository: RetrofitRepository) :
    ViewModel() {
    val application = application

    internal val timeoutMillis = 15000
    private val intervalMillis = 1000
    /**
     * Derived as timeout over interval: 15000 / 1000 gives 15 ticks.
     */
    @JvmField
    val maxAttempts = timeoutMillis / intervalMillis

    private val _progress = MutableLiveData<Int>(0)
    @JvmField
    val progress: MutableLiveData<Int> = _progress

    @JvmField
    val adsState = MutableLiveData<DataResult<*>>()

    private val _results = MutableLiveData<Any?>()
    val results: MutableLiveData<Any?> = _results

    private val _navigation = MutableLiveData<Any?>()
    val navigation: MutableLiveData<Any?> = _navigation

    // --- Ads retry/timeout support ---
    private var countdownTimer: ResultsCountdownTimer? = null

    // Whether the countdown timer should be started
    val timerRunning = MutableLiveData(true)

    // Cancel all coroutines in this scope when ViewModel is cleared
    private val parentJob = Job()
    /**
     * Work launched here runs on the IO dispatcher as a child of parentJob.
     */
    val scope = CoroutineScope(parentJob + Dispatchers.IO)

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)


    init {
        // Seeded with an empty ad list, which ResultsActivity replaces with the list from its
        // intent.
        adsState.value = DataResult(emptyList<AdsData>())

        // timerRunning starts true and countdownTimer starts null, so this branch is always taken
        // and each ViewModel starts one timer.
        if ((timerRunning.value ?: false) && countdownTimer == null) {
            // Start the countdown timer with the timeout and tick interval
            countdownTimer = ResultsCountdownTimer(
                this,
                timeoutMillis,
                intervalMillis
            )
            countdownTimer?.start()
        }
    }
    internal fun callImpression(data: AdsData?) {
        // GA4 Native Ad Impression
        val params = Bundle().apply {
            // Falls back to "us" when no country is selected.
            putString("region", AppSettings.getSelectedCountry()?.countryCode?: "us")
            putString("currency", AppSettings.getSelectedCountry()?.currencyCode?.lowercase(Locale.ROOT)?: "USD")
            putString("type", "loader_ad")
            putString("provider", data?.site)
            putString("arrival_location", null)
            putString("location", null)
        }
        analytics.logEvent("ad_impression_native", params)
        val impressionUrl = data?.impressionUrl
        Logger.log("impressionurl = $impressionUrl")
        val selectedCountry = AppSettings.getSelectedCountry()
        try {
            // Step 1: Filter kayak_countries.json by countryCode
            val countryCodeLower = (AppSettings.getSelectedCountry()?.countryCode?: "us").lowercase()
            val regionJson = AssetReader.readAsset(application, "kayak_countries.json")
            val gson = Gson()
            val regionListType = object : TypeToken<ArrayList<RegionModel>>() {}.type
            val allRegions: List<RegionModel> = gson.fromJson(regionJson, regionListType)
            // Matching ignores case, so a selected code "US" matches a region whose code is "us".
            val filteredRegions = allRegions.filter { it.countryCode?.lowercase() == countryCodeLower }
            // first() throws when no region matches; the catch below takes it and no impression is
            // recorded.
            val selectedRegion = filteredRegions.first()

            // Step 2: Record the impression, when the ad has an impression URL
            if (selectedCountry != null && impressionUrl != null) {
                // A null domain gives an empty prefix and leaves the bare impression path;
                // otherwise domain D and path /p give D/p.
                val fullUrl =
                    (selectedRegion.fullDomainName ?: "") + impressionUrl

                // Runs on scope, so a pending impression is cancelled when the ViewModel is
                // cleared.
                scope.launch {
                    recordImpressionCoroutine(fullUrl)
                }
            }
        } catch (e: Exception) {
            // Malformed JSON, a missing asset or an unmatched country all end here with only a
            // stack trace.
            e.printStackTrace()
        }
    }


    fun onImpressionSuccess(response: Any?) {
        Logger.log("impressionResponse = $response")
    }

    fun onImpressionError(errorMessage: String) {
        Logger.log("impressionError = $errorMessage")
    }

    fun onStartSessionSuccess(response: Any?) {
        Logger.tag("START_SESSION").log("START_SESSION_RESPONSE = $response")
    }

    fun onStartSessionError(errorMessage: String) {
        Logger.tag("START_SESSION").log("START_SESSION_ERROR = $errorMessage")
    }

    override fun onCleared() {
        // After this, anything launched on scope is cancelled at once, and the countdown stops.
        parentJob.cancel()
        countdownTimer?.cancel()
    }
}
