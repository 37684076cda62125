/*
 * Drives the results screen the way Home's search opens it and checks what it sends, opens, shows
 * and logs. home() seeds the region and route in shared preferences, starts the app and waits
 * until Home is registered and, for GB, has loaded its ads. search() taps Home's search and
 * captures the Intent for ResultsActivity. open() launches that Intent with a custom tabs service
 * registered. The remaining helpers read the screen's binding, its visible ad cards and the next
 * browser Intent, while ReplacementServer records every request and session the app makes.
 */
package com.fenlatro.app.results

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.browser.customtabs.CustomTabsService
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.binding.ItemLoaderAdBinding
import app.binding.ActivityResultsBinding
import app.flights.ui.HomeFragment
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.flight_data.FlightUrlBody
import com.fenlatro.app.result.ResultsActivity
import com.fenlatro.server.ReplacementServer
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration

/** Issue 9: the results screen as Home's search opens it. */
class ResultsTest : AppTest() {

    /**
     * The preferences file the app reads its region, route, user id and ad session from, so every
     * helper reads and writes this same file.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("FlightM4", Context.MODE_PRIVATE)

    /**
     * GB gets a full region with the GBP currency and a provider, and any other code gets a
     * minimal region with no provider. commit() writes synchronously, so the value is stored
     * before the app starts.
     */
    private fun region(code: String) = prefs().edit().putString("region_obj",
        if (code == "GB") """{"country":"United Kingdom","countryCode":"GB","currency":"British Pound","currencyCode":"GBP","adsAvailability":true,"provider":"kayak"}"""
        else """{"country":"Nowhere","countryCode":"$code","currency":"None","currencyCode":"XXX","adsAvailability":true}""").commit()

    /** Starts the app on Home for [country] and the route [from] → [to], registered and (for GB) with its ads. */
    private fun home(country: String, from: String = "PAR", to: String = "ROM"): HomeFragment {
        // Both values are written before startApp(), so Home reads this region and route on its
        // first load.
        region(country)
        prefs().edit().putString("flightdata", """{"from":{"airportCode":"$from","cityName":"$from"},"to":{"airportCode":"$to","cityName":"$to"},"date":{"startDate":"2031-06-01","endDate":""}}""").commit()
        val main = startApp() as FragmentActivity
        var home: HomeFragment? = null
        // The poll waits for three things: Home's view, the "new_user_id" that registration
        // stores, and for GB a non-empty ads list, because search() copies that list into the
        // results Intent and the card tests need it. Other countries skip the ads wait.
        waitFor { home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
            home?.view != null && prefs().contains("new_user_id") && (country != "GB" || home!!.adsList.isNotEmpty()) }
        return home!!
    }

    /** Taps Home's search (closing the ad pop-up Home shows first) and returns the Intent it starts for the results. */
    private fun search(home: HomeFragment): Intent {
        // The shadow records every startActivity call of Home's activity, and the loop below reads
        // them from it.
        val main = shadowOf(home.requireActivity())
        home.binding.searchButton.performClick()
        var started: Intent? = null
        waitFor {
            // The pop-up can appear on any poll after the click, so each poll dismisses whatever
            // dialog is showing.
            ShadowDialog.getLatestDialog()?.let { if (it.isShowing) it.dismiss() }
            // nextStartedActivity consumes the queued Intent, so Intents for other screens are
            // dropped and polling goes on until the results Intent appears.
            started = main.nextStartedActivity?.takeIf { it.component?.className == ResultsActivity::class.java.name }
            started != null
        }
        return started!!
    }

    /** Launches the screen on a device whose browser offers the custom tabs service, as Chrome does. */
    private fun open(intent: Intent): ActivityController<ResultsActivity> {
        // Without a registered service, bindService for the custom tabs connection finds nothing.
        // This registration makes the screen see a browser that offers custom tabs.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome"),
            ComponentName("com.android.chrome", "CustomTabsConnectionService"), null)
        // setup() takes the activity through create, start, resume and visible, so the screen has
        // begun its work when this returns.
        return Robolectric.buildActivity(ResultsActivity::class.java, intent).setup()
    }

    /**
     * getSerializableExtra returns a plain Serializable, so the cast to a generic list cannot be
     * checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    private fun ads(intent: Intent) = intent.getSerializableExtra("adsList") as List<AdsData>

    /**
     * findBinding goes up from results_layout to the root that holds the data binding.
     */
    private fun binding(results: ResultsActivity) = DataBindingUtil.findBinding<ActivityResultsBinding>(results.findViewById<View>(R.id.results_layout)!!)!!

    /**
     * Each visible child is paired with its adapter position, so a card is checked against
     * ads[position] and not against its child index. Cards that are off screen are not included.
     */
    private fun cards(results: ResultsActivity) = binding(results).resultsRecycler.let { list ->
        (0 until list.childCount).map { list.getChildAdapterPosition(list.getChildAt(it)) to DataBindingUtil.getBinding<ItemLoaderAdBinding>(list.getChildAt(it))!! }
    }

    /**
     * This consumes the next started Intent. It returns null when nothing was started or when the
     * Intent is not ACTION_VIEW, so a second call finds a later Intent or none.
     */
    private fun browser(results: ResultsActivity) = shadowOf(results).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    /**
     * The expected booking link is built from the search body. An empty returnDate drops its
     * segment, so PAR to ROM with no return, economy and 1 adult ends in
     * "/PAR-ROM/<departure>/economy/1adults?currency=…".
     */
    private fun bookingUrl(b: FlightUrlBody) = "https://gb.flights.example/flights/${b.origin}-${b.destination}/${b.departureDate}" +
        "${if (b.returnDate.isEmpty()) "" else "/" + b.returnDate}/${b.cabinClass}/${b.adults}adults?currency=${b.currencyCode}&lang=${b.languageCode}&label=${b.label}"

    @Test
    fun opensTheBookingLinkOfTheSearchStartsAUserSessionAndCloses() {
        val intent = search(home("GB"))
        val body = intent.getSerializableExtra("flightUrlBody") as FlightUrlBody
        val results = open(intent).get()
        waitFor { results.isFinishing }

        // The request is matched on "label=<label>&" so that a label such as 12 does not match a
        // request for 123. substringAfter(' ') strips "GET " and leaves the path and query for
        // Uri.parse.
        val asked = Uri.parse(ReplacementServer.requests().last { it.startsWith("GET /api/v1/flights/book-url?") && it.contains("label=${body.label}&") }.substringAfter(' '))
        // Every query parameter is compared, including children, which is sent with an empty
        // value.
        assertEquals(mapOf("label" to body.label, "languageCode" to "en", "countryCode" to "GB", "currencyCode" to "GBP", "origin" to "PAR",
            "destination" to "ROM", "departureDate" to body.departureDate, "returnDate" to body.returnDate, "cabinClass" to "economy",
            "adults" to "1", "children" to ""), asked.queryParameterNames.associateWith { asked.getQueryParameter(it) })
        assertEquals(bookingUrl(body), browser(results))
        // A JSON number can come back as a double, so user_id goes through toInt() before it is
        // compared with the label string.
        waitFor { ReplacementServer.userSessions().any { (it["user_id"] as Number).toInt().toString() == body.label && it["type"] == "deeplink" && it["vertical"] == "flight" && it["country_code"] == "GB" } }
        // The countdown stopped with the link: no further ticks and no "try again".
        val progress = results.viewModel.progress.value!!
        // This runs the clock one second past the 15-second limit, so a countdown that was still
        // running would have moved on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        // A value below 15 shows that the countdown stopped when the link arrived, not when the
        // limit was reached.
        assertTrue(progress < 15)
        assertEquals(progress, results.viewModel.progress.value)
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun aRefusedSearchOpensItsFallbackPageOrShowsTheMessageAndCloses() {
        // ZZ gets the minimal region, and the server refuses this search with its message.
        val home = home("ZZ", "LON", "LON")
        val withoutFallback = open(search(home)).get()
        waitFor { withoutFallback.isFinishing }
        // The server's refusal text is shown as the toast, and no page is opened.
        assertEquals("unknown country: ZZ", ShadowToast.getTextOfLatestToast())
        assertNull(browser(withoutFallback))

        // With the region switched to GB while Home stays open, the same refused search comes with
        // a fallback page, and the screen opens that page instead of the toast.
        region("GB")
        val withFallback = open(search(home)).get()
        waitFor { withFallback.isFinishing }
        assertEquals("https://gb.flights.example/flights", browser(withFallback))
    }

    @Test
    fun withNoLinkIn15SecondsTheCountdownEndsWithTryAgain() {
        val intent = search(home("GB"))
        // Port 0 picks a free port. The OS accepts connections on it, but nothing ever answers, so
        // the booking request hangs and only the countdown can end the screen.
        val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        // The API base is redirected only after search() has run, so Home's own requests have
        // already gone to ReplacementServer.
        System.setProperty(app.network.ApiBase.PROPERTY, "http://127.0.0.1:" + silent.localPort)
        val controller = open(intent)
        try {
            val results = controller.get()
            val seen = ArrayList<Int>()
            // observeForever records the current value first and then every later one, so the list
            // starts at 0.
            results.viewModel.progress.observeForever { seen.add(it) }
            // At 14.9 s the screen must still be open. The next 200 ms carry the clock past 15 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14900))
            assertFalse(results.isFinishing)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            // One tick per second from 0 through 15 gives 16 values, with no gaps or repeats.
            assertEquals((0..15).toList(), seen)
            assertEquals(15, binding(results).progressView.max)
            assertEquals(15, binding(results).progressView.progress)
            assertEquals(results.getString(R.string.try_again), ShadowToast.getTextOfLatestToast())
            assertTrue(results.isFinishing)
            assertNull(browser(results))
        } finally {
            // The finally block releases the activity and the socket even when an assertion fails.
            controller.pause().stop().destroy()
            silent.close()
        }
    }

    @Test
    fun theAdsOfHomeAreShownAsCardsAndTheContentIsHiddenWithNone() {
        val intent = search(home("GB"))
        val ads = ads(intent)
        val results = open(intent).get()
        // Idling lets the RecyclerView lay out and bind its cards.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, binding(results).contentLayout.visibility)
        assertTrue(cards(results).isNotEmpty())
        for ((pos, card) in cards(results)) {
            assertEquals(ads[pos].headline, card.headline.text.toString())
            assertEquals(ads[pos].description, card.description.text.toString())
            assertEquals(ads[pos].bookingButtonText, card.bookingButton.text.toString())
        }

        // This is a copy of the same Intent with an empty ads list, so only the ads differ.
        val none = open(Intent(intent).putExtra("adsList", ArrayList<AdsData>())).get()
        shadowOf(Looper.getMainLooper()).idle()
        // With no ads, the content layout is hidden and no card is created.
        assertEquals(View.GONE, binding(none).contentLayout.visibility)
        assertEquals(0, binding(none).resultsRecycler.childCount)
    }

    @Test
    fun anAdClickOpensTheAdOnTheRegionsDomainAndTheBookingLinkOnReturn() {
        val intent = search(home("GB"))
        val body = intent.getSerializableExtra("flightUrlBody") as FlightUrlBody
        val controller = open(intent)
        val results = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val (pos, card) = cards(results).first()
        val ad = ads(intent)[pos]
        // Events are cleared so that only those logged by the click are compared.
        FirebaseAnalytics.clearLoggedEvents()
        card.bookingButton.performClick()

        // The ad's deepLink is opened on the region's domain.
        assertEquals("https://gb.flights.example/" + ad.deepLink, browser(results))
        val events = FirebaseAnalytics.getLoggedEvents().map { it.name to it.params.getString("type") }
        // One click logs these three events in this order.
        assertEquals(listOf("ad_click_native" to "loader_ad", "ad_click_native" to "native_ad", "exit_click" to "loader_ads"), events)
        // The first event carries the ad's site as its provider.
        assertEquals(ad.site, FirebaseAnalytics.getLoggedEvents()[0].params.getString("provider"))

        // The browser covers the screen while the booking link arrives; it opens once the user is back.
        controller.pause().stop()
        // The booking link arrives while the screen is stopped, and the screen holds it instead of
        // opening it.
        waitFor { results.viewModel.results.value != null }
        assertNull(browser(results))
        assertFalse(results.isFinishing)
        // On restart and resume, the held link opens and the screen finishes.
        controller.restart().resume()
        assertEquals(bookingUrl(body), browser(results))
        assertTrue(results.isFinishing)
    }

    @Test
    fun eachAdCardSeenIsRecordedOnceOnTheServer() {
        val intent = search(home("GB"))
        val ads = ads(intent)
        // Requests made before the screen opened are skipped with drop(before).
        val before = ReplacementServer.requests().size
        val results = open(intent).get()
        val list = binding(results).resultsRecycler
        // The request must match "GET /" plus the impression path exactly, so a similar path is
        // not counted.
        fun asked(ad: AdsData) = ReplacementServer.requests().drop(before).count { it == "GET /" + ad.impressionUrl }
        waitFor { list.childCount > 0 }
        // Down to the last card and back up: each card is asked for once, however often it shows.
        while (list.canScrollVertically(1)) { list.scrollBy(0, list.height / 2); shadowOf(Looper.getMainLooper()).idle() }
        while (list.canScrollVertically(-1)) { list.scrollBy(0, -list.height / 2); shadowOf(Looper.getMainLooper()).idle() }
        // The test first waits until every ad has been asked for, then requires exactly one
        // request each; ads.map { 1 } gives a list of ones of the same length.
        waitFor { ads.all { asked(it) >= 1 } }
        assertEquals(ads.map { 1 }, ads.map { asked(it) })
        // Every impression must carry the stored ad session id and the pos value taken from that
        // ad's impression URL.
        val sid = prefs().getString("sessionIdAds", "")
        assertTrue(ads.indices.all { pos -> ReplacementServer.impressions().any { it["sid"] == sid && it["pos"] == Uri.parse("/" + ads[pos].impressionUrl).getQueryParameter("pos") } })
    }

    @Test
    fun withoutANetworkTheScreenSaysTryAgainAndClosesWithoutAsking() {
        val intent = search(home("GB"))
        val body = intent.getSerializableExtra("flightUrlBody") as FlightUrlBody
        val asked = { ReplacementServer.requests().count { it.startsWith("GET /api/v1/flights/book-url?") && it.contains("label=${body.label}&") } }
        val before = asked()
        // The default network is reported inactive before the screen opens, so the screen finds no
        // network before it would ask.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val results = open(intent).get()
        waitFor { results.isFinishing }
        assertEquals(results.getString(R.string.try_again), ShadowToast.getTextOfLatestToast())
        // No new book-url request was made for this search's label.
        assertEquals(before, asked())
        assertNull(browser(results))
    }

    @Test
    fun leavingTheScreenCountsAsAnAppCloseOnlyWhenTheUserMinimisesIt() {
        // Minimised: counted. Left for an opened ad, or by the back key: not counted.
        val intent = search(home("GB"))
        // Only app_close events tagged with the loader screen are counted.
        fun closes() = FirebaseAnalytics.getLoggedEvents().count { it.name == "app_close" && it.params.getString("screen_name") == "loader_screen" }
        FirebaseAnalytics.clearLoggedEvents()
        val controller = open(intent)
        // Leaving after no ad click and no back press counts as minimising.
        controller.pause().stop()
        assertEquals(1, closes())
        controller.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // Stopping after an ad click is leaving for the ad, so the count stays at 1.
        cards(controller.get()).first().second.bookingButton.performClick()
        controller.pause().stop()
        assertEquals(1, closes())
        controller.restart().resume()
        // After the back key, the stop is not counted and the screen finishes.
        controller.get().onBackPressed()
        controller.pause().stop()
        assertEquals(1, closes())
        assertTrue(controller.get().isFinishing)
    }
}
