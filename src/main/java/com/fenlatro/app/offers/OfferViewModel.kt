/*
 * Drives an offers screen: it builds ad-search requests from the flight, passenger and country
 * settings held in AppSettings, then launches fetch, session and impression coroutines and exposes
 * their results through LiveData. loadAds starts a session-id fetch, while loadNativeAds and
 * loadCompareAds read the stored "sessionIdAds" and "region_obj" preferences; when these are
 * missing, an empty session id and an empty country code are sent. Both impression methods log a
 * Firebase event, then prefix the ad's impression path with a region domain read from a bundled
 * JSON asset. Cancelling viewModelJob in onCleared stops all work launched here.
 */
package com.fenlatro.app.offers

import android.app.Application
import android.os.Bundle
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.events.DataResult
import app.offers.handlers.fetchAdsListCoroutine
import app.offers.handlers.fetchCompareAdsListCoroutine
import app.offers.handlers.fetchSessionIdCoroutine
import app.offers.handlers.recordImpressionCoroutine
import app.offers.handlers.startSessionCoroutine
import com.fenlatro.app.util.AssetReader
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.dataprovider.AdInputData
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.AirportInput
import com.fenlatro.app.dataprovider.CmpAdInputData
import com.fenlatro.app.dataprovider.CompAdsData
import com.fenlatro.app.dataprovider.CompAdsInput
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.FlightModel
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.network.RetrofitRepository
import com.fenlatro.app.user_session.body.StartSessionBody
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import text.StringUtils
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.util.JsonParser
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the Application for asset reading and analytics, and passes itself to the handler
 * coroutines, which write back into its LiveData fields.
 */
class OfferViewModel(
    val application: Application,
    val retrofitRepository: RetrofitRepository) : ViewModel() {
    private val viewModelJob: CompletableJob = Job()
    /**
     * This member property takes precedence over the lifecycle library's viewModelScope extension,
     * so every launch here runs on Dispatchers.IO under viewModelJob.
     */
    internal val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.IO)

    val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    /**
     * JvmField exposes these counters to Java callers as plain public fields, with no getters or
     * setters; no method in this class reads or changes them.
     */
    @kotlin.jvm.JvmField
    var retryCount = 0
    @kotlin.jvm.JvmField
    var requestCount = 0
    @kotlin.jvm.JvmField
    var compareRetryCount: Int = 0

    /**
     * Internal so the handler coroutines can set results; the UI observes only the read-only
     * LiveData view below.
     */
    internal val adsResult = MutableLiveData<DataResult<List<AdsData>?>?>()
    val adsResultLive: LiveData<DataResult<List<AdsData>?>?>
        get() = adsResult

    internal val compAdsResult = MutableLiveData<DataResult<List<CompAdsData>>?>()
    val compAdsResultLive: LiveData<DataResult<List<CompAdsData>>?>
        get() = compAdsResult

    val isForeground = MutableLiveData<Boolean>()

    val loading = MutableLiveData<Boolean>()
    val loadingLive: LiveData<Boolean>
        get() = loading

    val noAds = MutableLiveData<Boolean>()
    val toCityName = ObservableField<String>()

    /**
     * Matches the ISO form that LocalDate.toString produces, so a date moved forward by the load
     * methods can still be parsed.
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * A null ad or a null impressionUrl returns before anything is logged. For non-null input, the
     * analytics event is logged before the country check, so it is recorded even when no
     * impression request follows.
     */
    fun callCmpImpression(compAdsData: CompAdsData?) {
        if (compAdsData == null) return
        val impressionUrl = compAdsData.impressionUrl
        if (impressionUrl == null) return
        val bundle = Bundle().apply {
            // Falls back to "us" and "USD" when no country is selected, and lowercases the
            // currency only when one is.
            putString("region", AppSettings.selectedCountry?.countryCode ?: "us")
            putString("currency", AppSettings.selectedCountry?.currencyCode?.lowercase(Locale.ROOT) ?: "USD")
            putString("type", "compare_ad")
            putString("provider", compAdsData.site)
            putString("arrival_location", AppSettings.flightData?.to?.cityName)
            putString("location", AppSettings.flightData?.from?.cityName)
        }
        analytics.logEvent("ad_impression_native", bundle)

        Logger.log("impressionUrl = $impressionUrl")
        val country = AppSettings.selectedCountry
        try {
            // Region codes are compared in lowercase, so a selected code of "US" matches an asset
            // entry of "us".
            var countryCode = AppSettings.selectedCountry?.countryCode?.lowercase(Locale.ROOT) ?: "us"
            val regionsJson =
                AssetReader.readAsset(application, "kayak_countries.json")
            val regionListType = object : TypeToken<ArrayList<RegionModel>>() {}.type
            // The asset is read and parsed again on every call; a read or parse failure ends in
            // the catch below, and no request is sent.
            val regions = Gson().fromJson<List<RegionModel>>(regionsJson, regionListType)
            val matchingRegions = ArrayList<RegionModel>()
            regions.forEach {
                if (it.countryCode?.lowercase(Locale.ROOT) == countryCode) {
                    matchingRegions.add(it)
                }
            }
            // the impression is only sent when a country is selected
            if (country != null) {
                // first() throws when no region matches the country code; the catch then swallows
                // it and no impression is recorded. A null domain leaves only the relative
                // impressionUrl.
                val baseUrl = matchingRegions.first().fullDomainName ?: ""
                val fullUrl = "$baseUrl$impressionUrl"
                viewModelScope.launch {
                    recordImpressionCoroutine(
                        viewModel = this@OfferViewModel,
                        impressionUrl = fullUrl
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follows the same path as callCmpImpression but tags the analytics event as "native_ad",
     * reading fields from AdsData instead of CompAdsData.
     */
    fun callNativeImpression(adsData: AdsData?) {
        if (adsData == null) return
        val impressionUrl = adsData.impressionUrl
        if (impressionUrl == null) return
        val bundle = Bundle().apply {
            putString("region", AppSettings.selectedCountry?.countryCode ?: "us")
            putString("currency", AppSettings.selectedCountry?.currencyCode?.lowercase(Locale.ROOT) ?: "USD")
            putString("type", "native_ad")
            putString("provider", adsData.site)
            putString("arrival_location", AppSettings.flightData?.to?.cityName)
            putString("location", AppSettings.flightData?.from?.cityName)
        }
        analytics.logEvent("ad_impression_native", bundle)

        Logger.log("impressionUrl = $impressionUrl")
        val country = AppSettings.selectedCountry
        try {
            var countryCode = AppSettings.selectedCountry?.countryCode?.lowercase(Locale.ROOT) ?: "us"
            val regionsJson =
                AssetReader.readAsset(application, "kayak_countries.json")
            val regionListType = object : TypeToken<ArrayList<RegionModel>>() {}.type
            val regions = Gson().fromJson<List<RegionModel>>(regionsJson, regionListType)
            val matchingRegions = ArrayList<RegionModel>()
            regions.forEach {
                if (it.countryCode?.lowercase(Locale.ROOT) == countryCode) {
                    matchingRegions.add(it)
                }
            }
            // the impression is only sent when a country is selected
            if (country != null) {
                val baseUrl = matchingRegions.first().fullDomainName ?: ""
                val fullUrl = "$baseUrl$impressionUrl"
                viewModelScope.launch {
                    recordImpressionCoroutine(
                        viewModel = this@OfferViewModel,
                        impressionUrl = fullUrl
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. noAds becomes true only when both lists
     * are null or empty; one non-empty list of either kind makes it false.
     */
    fun updateNoAdsState() {
        val hasNativeAds = adsResult.value?.data?.isNotEmpty() == true
        val hasCompAds = compAdsResult.value?.data?.isNotEmpty() == true

        noAds.value = !hasNativeAds && !hasCompAds
    }

    /**
     * Fire-and-forget: the session result is handled inside startSessionCoroutine, not returned
     * here.
     */
    fun startSession(startSessionBody: StartSessionBody) {
        viewModelScope.launch { startSessionCoroutine(startSessionBody, this@OfferViewModel) }
    }

    fun logFlightDestination(flightModel: FlightModel?) {
        Logger.log("flightDestination = ${flightModel?.to?.airportCode}")
    }

    /**
     * Stores the changed flight and loads both ad lists again for it.
     */
    fun setDestChangeFlightModel(flightModel: FlightModel?) {
        AppSettings.saveFlightData(flightModel)
        loadNativeAds()
        loadCompareAds()
    }

    /**
     * A location change is handled exactly like a destination change.
     */
    fun setLocationChangeFlightModel(flightModel: FlightModel?) = setDestChangeFlightModel(flightModel)

    companion object {
        @JvmStatic
        fun loadAds(model: OfferViewModel) {
            if(AppSettings.selectedCountry?.adsAvailability == true){
                model.adsResult.setValue(DataResult(null))
                val label: String = AppSettings.userId.toString()
                val fetchSessionId: suspend CoroutineScope.() -> Unit =
                    { fetchSessionIdCoroutine(viewModel = model, label, AppSettings.selectedCountry?.countryCode ?: "") }

                model.viewModelScope.launch(block = fetchSessionId)
            }

        }
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    /**
     * Reads everything from AppSettings and shared preferences at call time and builds a one-leg
     * request for fetchAdsListCoroutine.
     */
    fun loadNativeAds() {
        val sessionId = AppSettings.sharedPref.getString("sessionIdAds", "") ?: ""
        val flight=(AppSettings.flightData)
        val user=AppSettings.user
        val passengers: MutableList<String> = mutableListOf<String>()
        // Elvis binds tighter than ">", so this reads (adult ?: 1) > 0, and a null user still
        // counts as one adult. Each passenger type is added once, whatever its count: 2 adults and
        // 0 children give ["adult"].
        if (user?.adult ?: 1>0){
            passengers.add("adult")
        }
        if (user?.children ?: 0>0){
            passengers.add("child")
        }
        if (user?.infants ?: 0>0){
            passengers.add("seatInfant")
        }
        // Maps 0 to 3 onto cabin names; a null user or any other value gives "economy". For
        // example, planeclass 2 sends "business".
        val cabinClass=when (user?.planeclass ?: 0) {
            0->{
                "economy"
            }
            1->{
                "premiumEconomy"
            }
            2->{
                "business"
            }
            3->{
                "first"
            }
            else->{

                "economy"
            }
        }
        val legs:MutableList<AirportInput> =  ArrayList()
        // With no saved date, the default is tomorrow in ISO form.
        var startDate = flight?.date?.startDate
            ?: LocalDate.now().plusDays(1).toString()
        Logger.log("startdate=$startDate")
        try {
            val leaveDate = LocalDate.parse(startDate, dateFormatter)
            val today = LocalDate.now()
            // A date of today or earlier is moved to tomorrow, so the request never asks for a
            // same-day or past departure. If parsing fails, the stack trace is printed and the
            // original string is sent unchanged.
            if (leaveDate.isBefore(today) || leaveDate.isEqual(today)) {
                startDate = today.plusDays(1).toString()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        Logger.log("startDate*=$startDate")
        legs.add(
            AirportInput(
                originAirport = flight?.from?.airportCode?.let { StringUtils.take(3, it) } ?: "NYC",
                destinationAirport = flight?.to?.airportCode?.let { StringUtils.take(3, it) } ?: "LON",
                date = startDate
            )
        )
        val data = AdInputData(
            legs = legs,
            passengers = passengers,
            cabinClass = cabinClass
        )
        val regionJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
        // Empty JSON means no region, which leads to an empty country code below; the native
        // request lowercases the code.
        val region: CountryModel? =
            if (regionJson == "") null else JsonParser.fromJson(CountryModel::class.java, regionJson)
        val nativeAdsFetch: suspend CoroutineScope.() -> Unit = { fetchAdsListCoroutine(
            viewModel = this@OfferViewModel,
            sessionId,data ,region?.countryCode?.lowercase(Locale.ROOT) ?: ""
        ) }

        viewModelScope.launch(
            block = nativeAdsFetch
        )

    }



    /**
     * Builds the same passenger, cabin and date inputs as loadNativeAds, but in the CmpAdInputData
     * shape, and sets loading with setValue, so it must be called on the main thread.
     */
    fun loadCompareAds() {
        val sessionId = AppSettings.sharedPref.getString("sessionIdAds", "") ?: ""
        loading.setValue(true)
        val flight=(AppSettings.flightData)
        val user=AppSettings.user
        val passengers: MutableList<String> = mutableListOf<String>()
        if (user?.adult ?: 1>0){
            passengers.add("adult")
        }
        if (user?.children ?: 0>0){
            passengers.add("child")
        }
        if (user?.infants ?: 0>0){
            passengers.add("seatInfant")
        }
        val cabinClass=when (user?.planeclass ?: 0) {
            0->{
                "economy"
            }
            1->{
                "premiumEconomy"
            }
            2->{
                "business"
            }
            3->{
                "first"
            }
            else->{

                "economy"
            }
        }

        // The compare request carries a single leg, like the native one.
        val legs:MutableList<CompAdsInput> =  ArrayList()
        val fromCode = flight?.from?.airportCode?.let { StringUtils.take(3, it) } ?: "NYC"
        val toCode = flight?.to?.airportCode?.let { StringUtils.take(3, it) } ?: "LON"
        var startDate = flight?.date?.startDate
            ?: LocalDate.now().plusDays(1).toString()
        Logger.log("startDate*=$startDate")
        try {
            val leaveDate = LocalDate.parse(startDate, dateFormatter)
            val today = LocalDate.now()
            if (leaveDate.isBefore(today) || leaveDate.isEqual(today)) {
                startDate = today.plusDays(1).toString()
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        Logger.log("startDate*=$startDate")
        legs.add(
            CompAdsInput(
                departure = fromCode,
                arrival = toCode,
                leaveDate = startDate
            )
        )
        // flightData is always the literal "results"; the leg list goes in as jsonData.
        val data = CmpAdInputData(

            flightData = "results",
            jsonData = legs,
            pax = passengers,
            planeclass = cabinClass,
        )
        val regionJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
        val region: CountryModel? =
            if (regionJson == "") null else JsonParser.fromJson(CountryModel::class.java, regionJson)
        val compareAdsFetch: suspend CoroutineScope.() -> Unit = { fetchCompareAdsListCoroutine(
            viewModel = this@OfferViewModel,
            sessionId,data ,region?.countryCode ?: ""
        ) }
        Logger.log("compareAdsBody = " + Gson().toJson(data))
        // The destination city name is stored for the UI before the fetch starts; it may be null
        // when no flight is saved.
        toCityName.set(flight?.to?.cityName)
        viewModelScope.launch(
            block = compareAdsFetch
        )

    }

}
