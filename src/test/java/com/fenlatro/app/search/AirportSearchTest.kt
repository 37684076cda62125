/*
 * Drives the airport picker, WelreTecActivity, from Home's origin and destination fields. open()
 * taps a field and captures the Intent it starts. pick() launches the picker, types a code, taps
 * its row and then hands the picker's result to Home through receiveResult, as the system would.
 * The tests check recent airports stored as JSON under "airportsearch", autocomplete requests
 * recorded by ReplacementServer, debouncing, and failure handling.
 */
package com.fenlatro.app.search

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityFlightPlaceBinding
import app.flights.ui.HomeFragment
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.fenlatro.app.welretec.WelreTecActivity
import com.fenlatro.server.ReplacementServer
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The airport search screen as Home's origin and destination fields open it. */
class AirportSearchTest : AppTest() {

    /**
     * This is the same preferences file the app uses, here read for its region and its recent
     * airports.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("FlightM4", Context.MODE_PRIVATE)

    private fun home(): HomeFragment {
        val main = startApp() as FragmentActivity
        var home: HomeFragment? = null
        // The poll waits until Home exists and its view is created, so its bindings can be
        // clicked.
        waitFor { home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull(); home?.view != null }
        return home!!
    }

    /** Taps Home's origin (0) or destination (1) field and returns the Intent it starts. */
    private fun open(home: HomeFragment, side: Int): Intent {
        (if (side == 0) home.binding.originText else home.binding.destinationText).performClick()
        // peekNextStartedActivity leaves the Intent queued so polling can repeat, and
        // nextStartedActivity then consumes it.
        val main = shadowOf(home.requireActivity())
        waitFor { main.peekNextStartedActivity()?.component?.className == WelreTecActivity::class.java.name }
        return main.nextStartedActivity
    }

    /**
     * Every adapter item is cast to FLIGHTLOCModel, so a list holding any other item type would
     * fail here.
     */
    private fun codes(picker: WelreTecActivity) = picker.adapter!!.items.map { (it as FLIGHTLOCModel).airportCode }

    private fun type(picker: WelreTecActivity, text: String) {
        // setText fires the field's text watcher just as typing does.
        picker.findViewById<EditText>(R.id.search_field)!!.setText(text)
    }

    /** Taps the listed row of [code], as the user does, once the list shows it. */
    private fun tap(picker: WelreTecActivity, code: String) {
        val list = picker.findViewById<RecyclerView>(R.id.views_layout)!!
        // The poll waits until the code is listed and also until its row is bound, because the
        // adapter can hold the item before the RecyclerView lays it out.
        waitFor { codes(picker).contains(code) && list.findViewHolderForAdapterPosition(codes(picker).indexOf(code)) != null }
        list.findViewHolderForAdapterPosition(codes(picker).indexOf(code))!!.itemView.performClick()
    }

    /** Opens the picker from Home, searches [code], taps it and hands the result back to Home. */
    private fun pick(home: HomeFragment, side: Int, code: String) {
        val intent = open(home, side)
        val picker = launch<WelreTecActivity>(intent)
        type(picker, code)
        tap(picker, code)
        // Tapping a row must finish the picker, since otherwise there is no result to hand back.
        assertTrue(picker.isFinishing)
        val result = shadowOf(picker)
        // receiveResult delivers the picker's result code and Intent to Home's launcher.
        shadowOf(home.requireActivity()).receiveResult(intent, result.resultCode, result.resultIntent)
        // Idling lets Home apply the result before the next pick.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun opensWithUpToFiveRecentAirportsNewestFirst() {
        val home = home()
        // Picking six destinations overflows a five-entry history, so the oldest, JFK, drops out.
        for (code in listOf("JFK", "LAX", "LHR", "CDG", "FRA", "AMS")) pick(home, 1, code)
        val picker = launch<WelreTecActivity>(open(home, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the other field still shows the shared recent list, newest first.
        assertEquals(listOf("AMS", "FRA", "CDG", "LHR", "LAX"), codes(picker))
    }

    @Test
    fun typingAsksTheAutocompleteWithTheStoredCountryAndListsOnlyAirports() {
        // The stored country code is GB, and the autocomplete request sends it as "gb".
        prefs().edit().putString("region_obj", "{\"countryCode\":\"GB\",\"country\":\"United Kingdom\",\"currencyCode\":\"GBP\"}").commit()
        val picker = launch<WelreTecActivity>(open(home(), 1))
        val loading = ArrayList<Boolean?>()
        // Observation starts before typing, so the first recorded value is the idle false.
        picker.viewModel.isLoading.observeForever { loading.add(it) }
        val before = ReplacementServer.requests().size
        type(picker, "London")
        waitFor { codes(picker).contains("LHR") }
        // The request must carry the country and end with the exact search text.
        assertTrue(ReplacementServer.requests().drop(before).any {
            it.startsWith("GET /api/v1/flights/autocomplete?") && it.contains("countryCode=gb") && it.endsWith("search=London")
        })
        // The server answers four airports and the city entry London, which is left out.
        assertEquals(listOf("LON", "LHR", "LGW", "STN"), codes(picker))
        // Every listed item has the type "airport".
        assertTrue(picker.adapter!!.items.all { (it as FLIGHTLOCModel).type == "airport" })
        // The loading flag goes idle, then busy for the request, then idle again.
        assertEquals(listOf(false, true, false), loading)
        val binding = DataBindingUtil.findBinding<ActivityFlightPlaceBinding>(picker.findViewById<View>(R.id.search_field)!!)!!
        // The progress bar follows the loading flag and is gone after the answer.
        assertEquals(View.GONE, binding.progressBar.visibility)
    }

    @Test
    fun tappingAnAirportReturnsItToHomeAndStoresItAmongRecentAirports() {
        val home = home()
        pick(home, 0, "LHR")
        assertEquals("LHR", home.binding.originText.text.toString())
        pick(home, 1, "CDG")
        assertEquals("CDG", home.binding.destinationText.text.toString())
        // Recent airports are stored newest first, so CDG comes before LHR.
        val stored: List<FLIGHTLOCModel> = Gson().fromJson(prefs().getString("airportsearch", ""),
            object : TypeToken<List<FLIGHTLOCModel>>() {}.type)
        assertEquals(listOf("CDG", "LHR"), stored.map { it.airportCode })
        // The origin picked again as destination is refused with the message; Home keeps CDG.
        pick(home, 1, "LHR")
        // Choosing the origin again as destination shows the refusal message from Home.
        assertEquals(home.getString(R.string.selectdepandretmsg), ShadowToast.getTextOfLatestToast())
        assertEquals("LHR", home.binding.originText.text.toString())
        assertEquals("CDG", home.binding.destinationText.text.toString())
        // An airport already among the recent ones is not stored twice.
        assertEquals(stored, Gson().fromJson<List<FLIGHTLOCModel>>(prefs().getString("airportsearch", ""),
            object : TypeToken<List<FLIGHTLOCModel>>() {}.type))
    }

    @Test
    fun onlyTheLastTextTypedWithinTheDebounceIsSearchedAndTheBackArrowLeavesWithoutAResult() {
        val picker = launch<WelreTecActivity>(open(home(), 0))
        val before = ReplacementServer.requests().size
        type(picker, "Mad")
        // Idling 500 ms keeps "Mad" inside the debounce window, so it is never sent.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        type(picker, "Madrid")
        waitFor { codes(picker).contains("MAD") }
        val asked = ReplacementServer.requests().drop(before).filter { it.contains("/autocomplete?") }
        // endsWith("search=Mad") cannot match "search=Madrid", so this checks only the abandoned
        // text.
        assertFalse(asked.any { it.endsWith("search=Mad") })
        assertEquals(1, asked.count { it.endsWith("search=Madrid") })
        picker.findViewById<View>(R.id.img_back)!!.performClick()
        waitFor { picker.isFinishing }
        // The back arrow finishes the picker with RESULT_CANCELED, so Home changes nothing.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }

    @Test
    fun aFailedLookupClearsTheListAndTheLoadingState() {
        val picker = launch<WelreTecActivity>(open(home(), 0))
        type(picker, "Paris")
        waitFor { codes(picker).contains("CDG") }
        // The network is cut only after a successful lookup, so the list is non-empty before the
        // failure.
        shadowOf(picker.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val before = ReplacementServer.requests().size
        type(picker, "Rome")
        // A lookup without a network empties the list, and the poll waits for that.
        waitFor { codes(picker).isEmpty() }
        // No autocomplete request reached the server after the network went down.
        assertFalse(ReplacementServer.requests().drop(before).any { it.contains("/autocomplete?") })
        assertEquals(false, picker.viewModel.isLoading.value)
    }
}
