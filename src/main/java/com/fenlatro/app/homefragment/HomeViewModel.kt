/*
 * Holds the state of the flight search form on the home screen and turns user actions into events,
 * analytics and ad requests. Passenger counts, age lists, trip type and seat class live in
 * LiveData that the screen observes, while button taps arrive as integer ids and leave as
 * SearchField values on the events flow. A search first goes through refreshSession, which either
 * reuses a stored ads session or asks for a new one. fetchSearchResults then builds the request
 * from the saved flight, the passenger mix and the cabin class. Network work runs on
 * coroutineScope, an IO-bound scope that onCleared cancels through viewModelJob.
 */
package com.fenlatro.app.homefragment

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTracker
import app.analytics.AnalyticsModel
import app.events.DataResult
import app.flights.ui.fetchAdsList
import app.flights.ui.fetchAdsSessionId
import app.flights.ui.SearchField
import com.fenlatro.app.util.JsonParser
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.AdInputData
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.AirportInput
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.FlightModel
import com.fenlatro.app.dataprovider.FlightUser
import com.fenlatro.app.dataprovider.flight_data.AgeItem
import com.fenlatro.app.network.RetrofitRepository
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class HomeViewModel(
    val application: Application,
    val analyticsManager: EventTracker,
    val retrofitRepository: RetrofitRepository
) : ViewModel() {

    /**
     * Parent job of coroutineScope, kept separately so that onCleared can cancel every ad and
     * session request still running.
     */
    val viewModelJob = Job()
    /**
     * Work launched here runs off the main thread, so it cannot assign LiveData.value directly.
     */
    val coroutineScope = CoroutineScope(viewModelJob + Dispatchers.IO)
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    /**
     * Has no replay and no buffer, so an action emitted while nobody collects is dropped.
     */
    val _events = MutableSharedFlow<Any>()
    val events = _events.asSharedFlow()

    // --- LiveData ---
    val tripTypeLive = MutableLiveData<Int>()
    /**
     * Reset to null at the start of each refreshSession call.
     */
    val sessionStateLive = MutableLiveData<Any?>()
    val sessionState: LiveData<Any?> = sessionStateLive
    val searchStateLive = MutableLiveData<Any?>()
    val resultsLive = MutableLiveData<Any?>()
    val results: LiveData<Any?> = resultsLive
    val adultsLive = MutableLiveData<Int>()
    val childrenLive = MutableLiveData<Int>()
    val childAgeItemsLive = MutableLiveData<List<AgeItem>>()
    val childAgeItems: LiveData<List<AgeItem>> = childAgeItemsLive
    val lapAgeItemsLive = MutableLiveData<List<AgeItem>>()
    val lapAgeItems: LiveData<List<AgeItem>> = lapAgeItemsLive
    val infantsLive = MutableLiveData<Int>()
    val totalPassengersLive = MutableLiveData<Int>()
    val maxPassengers = 9
    val seatClassLive = MutableLiveData<Any?>()
    val seatClass: LiveData<Any?> = seatClassLive
    @JvmField val inlineAds = MutableLiveData<List<AdsData>?>()
    val flightBookUrl = MutableLiveData<String?>()
    val message = MutableLiveData<DataResult<String>>()
    // Search, calendar, place and session requests from outside the form; nothing posts them yet.
    val searchEvent = MutableLiveData<Boolean>()
    val dateEvent = MutableLiveData<Boolean>()
    val placeEvent = MutableLiveData<Boolean>()
    val sessionEvent = MutableLiveData<Boolean>()
    val actionEvent = MutableLiveData<String>()
    var searchPending = false
    var calendarPending = false
    var placePending = false

    // --- Misc ---
    var cabinClassIndex = 0
    var tripTypeIndex = 0
    var sortOrderIndex = 0
    var sessionStartTime = 0L
    var adsRetryCount = 0
    var sessionRetryCount = 0
    var flightUser: FlightUser? = null
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    var currentFlight: FlightModel? = null

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

    // ----------------- User & Passenger Handling -----------------

    fun computeTotalPassengers(): Int {
        // Missing counts count as zero; for example 2 adults, 1 child and no infant value give 3.
        totalPassengersLive.value =
            (adultsLive.value ?: 0) + (childrenLive.value ?: 0) + (infantsLive.value
                ?: 0)
        return totalPassengersLive.value ?: 0
    }

    /**
     * Rebuilds the list from scratch with every child at the default age 3, so any ages picked
     * earlier are lost; a count of 0 or less gives an empty list.
     */
    fun buildChildAgeItems(count: Int) {
        val list = ArrayList<AgeItem>()
        val yearLabel = application.getString(R.string.year_item)
        for (i in 1..count) {
            list.add(AgeItem("3", "3 $yearLabel", "years"))
        }
        childAgeItemsLive.value = list
    }

    /**
     * Same as buildChildAgeItems, but every lap infant starts at age 1.
     */
    fun buildLapAgeItems(count: Int) {
        val items = ArrayList<AgeItem>()
        val lapLabel = application.getString(R.string.age_infant_lap)
        for (i in 1..count) {
            items.add(AgeItem("1", "1 $lapLabel", "lap"))
        }
        lapAgeItemsLive.value = items
    }

    // ----------------- Search Flow -----------------
    fun onActionClicked(actionId: Int) {
        // Ids outside 1 to 12 fall through without any event.
        when (actionId) {
            1 -> dispatchAction(SearchField.SWAP)
            2 -> dispatchAction(SearchField.FROMDATE)
            3 -> dispatchAction(SearchField.TODATE)
            4 -> dispatchAction(SearchField.USER)
            5 -> dispatchAction(SearchField.CLASS)
            6 -> dispatchAction(SearchField.FROMPLACE)
            7 -> dispatchAction(SearchField.TOPLACE)
            8 -> dispatchAction(SearchField.BROWSER)
            9 -> dispatchAction(SearchField.REFRESH)
            10 -> dispatchAction(SearchField.SETTING)
            11 -> dispatchAction(SearchField.NAVIGATE_HOTEL)
            12 -> dispatchAction(SearchField.NAVIGATE_CAR)
        }
    }

    /**
     * Emits on viewModelScope, so a pending emit is cancelled when the ViewModel is cleared.
     */
    fun dispatchAction(action: SearchField) {
        viewModelScope.launch {
            _events.emit(action)
        }
    }

    // --- Analytics Tracking ---
    fun trackSearchClicked(
        flight: FlightModel?,
        cabinClass: String?,
        passengerCount: Int,
        tripType: Int,
        country: CountryModel?,
        text: String?
    ) {
        val location = flight?.from?.cityName ?: ""
        val depart_date = flight?.date?.startDate ?: ""
        val arrival_location = flight?.to?.cityName ?: ""
        val return_date = flight?.date?.endDate ?: ""
        val region = country?.countryCode ?: ""
        // Only 0 and 1 are named; any other trip type is sent as an empty string.
        val flight_type = when (tripType) {
            0 -> "one-way"
            1 -> "round-trip"
            else -> ""
        }

        // --- Analytics Object ---
        val analytics = AnalyticsModel(
            "search_button_clicked",
            mapOf(
                "text" to text,
                "location" to location,
                "date" to depart_date,
                "arrival_location" to arrival_location,
                "return_date" to return_date,
                "count" to passengerCount,
                "travel_class" to cabinClass,
                "region" to region.lowercase(),
                "type" to flight_type
            )
        )
        // Sent on the tracker's own scope, so the event outlives neither that scope nor waits on
        // this ViewModel.
        analyticsManager.scope.launch {
            analyticsManager.trackEvent(analytics)
        }

        // --- Search Bundle (built but not sent) ---
        val bundle = Bundle().apply {
            putString(
                "depart_location",
                "${currentFlight?.from?.cityName}(${flight?.from?.airportCode})"
            )
            putString(
                "arrival_location",
                "${currentFlight?.to?.cityName}(${flight?.to?.airportCode})"
            )
            putString("depart_date", flight?.date?.startDate)
            putString("return_date", flight?.date?.endDate)
            putString("passenger_count", passengerCount.toString())
            putString("travel_class", cabinClass)
            putString("button_text", "Search flights")
        }


        OneSignal.sendTag("flightsFrom", flight?.from?.cityName)
        OneSignal.sendTag("flightsFromType", flight?.from?.type)
        OneSignal.sendTag("flightsTo", flight?.to?.cityName)
        OneSignal.sendTag("flightsToType", flight?.to?.type)
    }

    fun fetchSearchResults() {
        val preferences = AppSettings.prefs()
        val sessionId = preferences.getString("sessionIdAds", "") ?: ""
        val savedFlight = AppSettings.getFlightData()

        val passengerTypes = ArrayList<String>()

        // With no flightUser the request still lists an adult, because the adult count defaults to
        // 1.
        val adultCount = flightUser?.adult ?: 1
        val childrenCount = flightUser?.children ?: 0
        val infantCount = flightUser?.infants ?: 0

        if (adultCount > 0) {
            passengerTypes.add("adult")
        }
        // Each passenger type is added once however many there are, so 3 children still give a
        // single "child".
        if (childrenCount > 0) {
            passengerTypes.add("child")
        }
        if (infantCount > 0) {
            passengerTypes.add("seatInfant")
        }

        // Index 0 and any index outside 1 to 3 fall back to economy.
        val cabinClassValue = when (cabinClassIndex) {
            1 -> "premiumEconomy"
            2 -> "business"
            3 -> "first"
            else -> "economy"
        }

        val airports = ArrayList<AirportInput>()
        // Codes are cut to three characters, so "JFKX" becomes "JFK"; with no saved flight the
        // route defaults to NYC to LON.
        val fromCode = savedFlight?.from?.airportCode?.take(3) ?: "NYC"
        val toCode = savedFlight?.to?.airportCode?.take(3) ?: "LON"

        // Move a past or current departure date to tomorrow
        var startDate = savedFlight?.date?.startDate ?: LocalDate.now().plusDays(1).toString()
        Logger.log("startDate*=$startDate")

        // LocalDate.toString gives the same yyyy-MM-dd form the formatter reads, so a date
        // produced here parses again. A date saved for today is moved to tomorrow's date; if
        // parsing fails, the trace is printed and the saved string is sent unchanged.
        try {
            val startDateObj = LocalDate.parse(startDate, dateFormatter)
            val todayDate = LocalDate.now()
            if (startDateObj.isBefore(todayDate) || startDateObj.isEqual(todayDate)) {
                startDate = todayDate.plusDays(1).toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.log("startDate*=$startDate")

        airports.add(AirportInput(fromCode, toCode, startDate))

        val data = AdInputData(airports, passengerTypes, cabinClassValue)

        // The region comes from stored JSON; a missing entry gives an empty region code rather
        // than null.
        val regionJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
        val region = if (regionJson != "") {
            JsonParser.fromJson(CountryModel::class.java, regionJson)
        } else null
        val regionCode = region?.countryCode?.lowercase(Locale.ROOT).orEmpty()

        // Runs on the IO scope and hands over this ViewModel, so the ads call can reach its
        // LiveData.
        coroutineScope.launch {
            fetchAdsList(
                this@HomeViewModel,
                sessionId,
                data, regionCode
            )
        }
    }

    // Reuses the ads session if it is younger than 15 minutes, otherwise requests a new one
    fun refreshSession() {
        // Assigning value must happen on the main thread, so refreshSession has to be called from
        // there.
        sessionStateLive.value = null
        Logger.log("issessioncalled false")
        // The window is 900000 ms. A missing session_time reads as 0, so the age is huge and a new
        // session is requested.
        if (System.currentTimeMillis() - AppSettings.prefs().getLong(
                "session_time",
                0L
            ) < (1000 * 60 * 15)
        ) {
            fetchSearchResults()
            return
        } else {
            // Kept only in memory; this method does not write session_time back to the
            // preferences.
            sessionStartTime = System.currentTimeMillis()
            Logger.log("issessioncalled true")
            val key = "${AppSettings.getUserId()}"
            val savedCountry = AppSettings.getSelectedCountry()
            val region = savedCountry?.countryCode?.lowercase(Locale.ROOT).orEmpty()
            coroutineScope.launch {
                fetchAdsSessionId(
                    this@HomeViewModel,
                    key,
                    region
                )
            }
        }
    }

    // A session the server refused or no longer knows (401) is asked for anew, whatever its age.
    fun retrySession() {
        // Removing the timestamp makes refreshSession read 0 and so always take the new-session
        // branch.
        AppSettings.editor.remove("session_time").apply()
        refreshSession()
    }

    // The fragment keeps currentFlight in step and stores it itself; nothing more to sync here.
    fun updateFlightData() {}

    fun updateTripType(value: Int) {
        tripTypeLive.value = value
        // The trip type is stored under "key_dropoff" so it survives a restart.
        AppSettings.editor.putInt("key_dropoff", value).apply()
    }
}
