/*
 * Runs the home screen end to end against the replacement server. Each test seeds the FlightM4
 * preferences as needed, starts the app, waits for the resumed HomeFragment and taps its bound
 * views. It then checks the form's texts, the stored preferences, the started intents, toasts,
 * dialogs, logged analytics events and what the server recorded. The ads cache and the analytics
 * log outlive an activity, so freshProcessState clears both. Dates come from today, so the
 * expected departure is always tomorrow.
 */
package com.fenlatro.app.home

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.browser.customtabs.CustomTabsService
import androidx.databinding.DataBindingUtil
import app.binding.UserLayoutBinding
import app.flights.ui.AgeSpinnerAdapter
import app.flights.ui.HomeFragment
import app.offers.handlers.OffersFragment
import cache.AppContainer
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.FlightModel
import com.fenlatro.app.dataprovider.flight_data.FlightUrlBody
import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.result.ResultsActivity
import com.fenlatro.server.ReplacementServer
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

/** Issue 7: the home page's flight search form, search, hotels and cars, home ads. */
class HomeTest : AppTest() {
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("FlightM4", Context.MODE_PRIVATE)
    private val shown = DateTimeFormatter.ofPattern("EEE dd MMMM")
    /**
     * Tomorrow and eight days from today: the dates the form is expected to show when no future
     * trip is stored.
     */
    private val day1 = LocalDate.now().plusDays(1)
    private val day8 = LocalDate.now().plusDays(8)
    /**
     * The region a returning user has stored: United States, dollars, ads available. returningUser
     * writes it as region_obj.
     */
    private val region = """{"country":"United States","countryCode":"US","currency":"US Dollar","currencyCode":"USD","adsAvailability":true,"provider":"kayak"}"""
    /**
     * One airport-type place as JSON. The form shows its code in the place field and, for the
     * origin, "City, Country" in value_text.
     */
    private fun place(code: String, city: String, country: String) =
        """{"airportName":"All airports","airportCode":"$code","cityName":"$city","country":"$country","type":"airport"}"""

    // The ads cache lives as long as the process, like the app's.
    @Before
    fun freshProcessState() {
        // Without this, ads fetched in an earlier test would satisfy the waits on a non-empty
        // AppContainer.ads before this test's ads arrive.
        AppContainer.ads = null
        FirebaseAnalytics.clearLoggedEvents()
        // Chrome's custom-tabs service answers a bind as on a device, with its component name.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
            Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage("com.android.chrome"),
            ComponentName("com.android.chrome", "org.chromium.chrome.browser.customtabs.CustomTabsConnectionService"), null)
    }

    private fun home(main: Activity): HomeFragment {
        var home: HomeFragment? = null
        // Polls until MainActivity holds a resumed HomeFragment, which may not exist on the first
        // pass; the assignment inside the lambda hands the fragment out.
        waitFor { home = (main as MainActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull { it.isResumed }; home != null }
        return home!!
    }

    private fun tap(view: View) {
        view.performClick()
        // A frame's time, so the bindings redraw what the click changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** The next [count] screens or pages started from [main], in the order they were started. */
    private fun started(main: Activity, count: Int = 1): List<Intent> {
        val intents = ArrayList<Intent>()
        // Each pass drains every intent started so far. nextStartedActivity hands back the newest
        // first, so the batch is reversed into start order. The result can hold more than count,
        // and nextStarted's single() then fails.
        waitFor { generateSequence { shadowOf(main).nextStartedActivity }.toList().reversed().let { intents.addAll(it) }; intents.size >= count }
        return intents
    }
    private fun nextStarted(main: Activity) = started(main).single()

    /** A user the server registered and the region stored on an earlier run of the app. */
    private fun returningUser(): Int {
        // Registers a user directly with the server, outside the app, so the app starts as if
        // users/add had run on an earlier launch.
        val add = URL(ReplacementServer.baseUrl() + "/api/v1/users/add/").openConnection() as HttpURLConnection
        add.requestMethod = "POST"
        add.doOutput = true
        add.outputStream.use { it.write("""{"device_id":"${UUID.randomUUID()}","device_id_type":"test","app":"home"}""".toByteArray()) }
        // The first run of digits in the reply body is taken as the new user's id.
        val id = Regex("\\d+").find(add.inputStream.reader().readText())!!.value.toInt()
        // commit writes synchronously, so both values are stored before the app is started.
        prefs.edit().putInt("new_user_id", id).putString("region_obj", region).commit()
        return id
    }

    /** The ads session an ad was served in. */
    private fun sidOf(ad: AdsData) = Regex("sid=([^&]+)").find(ad.impressionUrl!!)!!.groupValues[1]

    private fun passengerSheet(home: HomeFragment): UserLayoutBinding {
        tap(home.binding.travellersLabel)
        // The sheet is a dialog shown after the tap, so its binding is fetched only once isShowing
        // holds, through the Done button's view.
        waitFor { home.passengerPicker?.isShowing == true }
        return DataBindingUtil.findBinding(home.passengerPicker!!.findViewById<View>(R.id.passenger_done)!!)!!
    }

    @Test
    fun job1_restoresSavedRouteTravellersAndClassWithFreshDates() {
        // The stored trip's dates lie in the past. key_dropoff 0 is the one-way choice that job2
        // stores, and it hides the return field.
        prefs.edit().putString("flightdata", """{"from":${place("PAR", "Paris", "France")},"to":${place("ROM", "Rome", "Italy")},"date":{"startDate":"2020-01-01","endDate":"2020-01-05"}}""")
            .putString("FLIGHT_USER", """{"adult":2,"children":1,"infants":0,"planeclass":2}""")
            .putInt("FLIGHT_CLASS", 2).putInt("key_dropoff", 0).commit()
        // Expected: the two codes, the origin's city line, counts with zero infants left out, the
        // dates replaced by tomorrow and a week later, and class 2 shown as Business, the third
        // row of the cabin sheet.
        val home = home(startApp())
        with(home.binding) {
            assertEquals("PAR", originText.text.toString())
            assertEquals("ROM", destinationText.text.toString())
            assertEquals("Paris, France", root.findViewById<TextView>(R.id.value_text)!!.text.toString())
            assertEquals(shown.format(day1), departDateText.text.toString())
            assertEquals(shown.format(day8), returnDateText.text.toString())
            assertEquals(View.GONE, returnDateText.visibility)
            assertEquals("2 adults, 1 child", travellersText.text.toString())
            assertEquals("Business", cabinClassText.text.toString())
        }
    }

    @Test
    fun job2_tripTypeHidesOrShowsReturnAndIsStored() {
        val home = home(startApp())
        assertEquals(View.VISIBLE, home.binding.returnDateText.visibility)
        tap(home.binding.oneWayTab)
        assertEquals(View.GONE, home.binding.returnDateText.visibility)
        assertEquals(0, prefs.getInt("key_dropoff", -1))
        tap(home.binding.roundTripTab)
        assertEquals(View.VISIBLE, home.binding.returnDateText.visibility)
        assertEquals(1, prefs.getInt("key_dropoff", -1))
    }

    @Test
    fun job3_swapExchangesOriginAndDestination() {
        val home = home(startApp())
        // NYC to LON is the route when nothing is stored. After the swap, the origin's city line
        // and the stored flightdata follow the new origin; the new origin is awaited because it
        // may land after the tap's frame.
        assertEquals("NYC", home.binding.originText.text.toString())
        tap(home.binding.swapIcon)
        waitFor { home.binding.originText.text.toString() == "LON" }
        assertEquals("NYC", home.binding.destinationText.text.toString())
        assertEquals("London, United Kingdom", home.binding.root.findViewById<TextView>(R.id.value_text)!!.text.toString())
        assertEquals("LON", Gson().fromJson(prefs.getString("flightdata", ""), FlightModel::class.java).from?.airportCode)
    }

    @Test
    fun job4_passengerSheetSetsCountsAndAgesAndApplyKeepsThem() {
        val home = home(startApp())
        val sheet = passengerSheet(home)
        // Starting from one adult and nobody else, one tap on each plus gives 2, 1 and 1.
        tap(sheet.adultsPlusIcon)
        tap(sheet.childrenPlusIcon)
        tap(sheet.infantsPlusIcon)
        assertEquals(listOf("2", "1", "1"), listOf(sheet.adultsCountText, sheet.childrenCountText, sheet.infantsCountText).map { it.text.toString() })
        fun spinner(list: androidx.recyclerview.widget.RecyclerView): android.widget.Spinner {
            // Age rows appear only after the recycler lays out, so the first holder is awaited
            // before its spinner is used.
            waitFor { list.findViewHolderForAdapterPosition(0) != null }
            return (list.findViewHolderForAdapterPosition(0) as AgeSpinnerAdapter.ItemViewHolder).binding.spinner
        }
        // Selections are made without animation. The choices land in HomeFragment's companion
        // lists, which are awaited before Done; child position 2 is expected to mean age 5, and
        // infant position 1 type seat.
        spinner(sheet.childAgeRecycler).setSelection(2, false)
        spinner(sheet.infantAgeRecycler).setSelection(1, false)
        waitFor { HomeFragment.childAges.firstOrNull()?.age == "5" && HomeFragment.infantAges.firstOrNull()?.type == "seat" }
        tap(sheet.passengerDone)
        assertFalse(home.passengerPicker!!.isShowing)
        assertEquals("2 adults, 1 child, 1 infant", home.binding.travellersText.text.toString())
        assertEquals(listOf("5"), home.flightUser!!.childAgeList!!.map { it.age })
        assertEquals(listOf("seat"), home.flightUser!!.infantAgeList!!.map { it.type })
        val again = passengerSheet(home)
        assertEquals(listOf("2", "1", "1"), listOf(again.adultsCountText, again.childrenCountText, again.infantsCountText).map { it.text.toString() })
    }

    @Test
    fun job5_cabinClassSheetSetsShowsAndStoresEachClass() {
        val home = home(startApp())
        val rows = listOf(R.id.popular to "Economy", R.id.price_low_to_high to "Premium economy", R.id.price_high_to_low to "Business", R.id.rating_high_to_low to "First")
        // Rows run from First back to Economy, so the index gives the stored FLIGHT_CLASS 3 down
        // to 0, and every pick after the first must change the stored value.
        for ((index, row) in rows.withIndex().reversed()) {
            tap(home.binding.cabinClassLabel)
            waitFor { home.cabinClassPicker?.isShowing == true }
            tap(home.cabinClassPicker!!.findViewById<View>(row.first)!!)
            assertFalse(home.cabinClassPicker!!.isShowing)
            assertEquals(row.second, home.binding.cabinClassText.text.toString())
            assertEquals(index, prefs.getInt("FLIGHT_CLASS", -1))
        }
        // Done keeps the class picked since the sheet was built.
        tap(home.binding.cabinClassLabel)
        tap(home.cabinClassPicker!!.findViewById<View>(R.id.rating_high_to_low)!!)
        tap(home.binding.cabinClassLabel)
        // sort_hotel_expand is the sheet's Done button. Closing with it after no new pick must
        // keep First and its stored 3.
        tap(home.cabinClassPicker!!.findViewById<View>(R.id.sort_hotel_expand)!!)
        assertFalse(home.cabinClassPicker!!.isShowing)
        assertEquals("First", home.binding.cabinClassText.text.toString())
        assertEquals(3, prefs.getInt("FLIGHT_CLASS", -1))
    }

    @Test
    fun job6_searchOpensResultsWithTheFormsUrlBody() {
        // Two children aged 7 and 12, one infant aged 1 on a lap, cabin class 1 and a one-way
        // trip.
        prefs.edit().putString("FLIGHT_USER", """{"adult":2,"children":2,"infants":1,"planeclass":1,"childAgeList":[{"age":"7","ageText":"7 years","type":"years"},{"age":"12","ageText":"12 years","type":"years"}],"infantAgeList":[{"age":"1","ageText":"1 on lap","type":"lap"}]}""")
            .putInt("FLIGHT_CLASS", 1).putInt("key_dropoff", 0).commit()
        val main = startApp()
        val home = home(main)
        // The expected body carries the user id and the region's codes, which arrive from the
        // server after start, so both are awaited before the search.
        waitFor { prefs.contains("new_user_id") && prefs.getString("region_obj", "") != "" }
        tap(home.binding.searchButton)
        val results = nextStarted(main)
        assertEquals(ResultsActivity::class.java.name, results.component!!.className)
        // Expected fields: the user id, en, US and USD from the region, NYC to LON, tomorrow and
        // an empty return since the trip is one-way, class 1 sent as premium, two adults, and the
        // stored ages of both children and the infant joined in one string.
        assertEquals(FlightUrlBody(prefs.getInt("new_user_id", -1).toString(), "en", "US", "USD", "NYC", "LON", day1.toString(), "", "premium", "2", "7|12|1L"),
            results.getSerializableExtra("flightUrlBody"))
    }

    @Test
    fun job7_hotelsAndCarsOpenAffiliateLinksAndStartSessions() {
        val main = startApp()
        val home = home(main)
        waitFor { prefs.contains("new_user_id") && prefs.getString("region_obj", "") != "" }
        val id = prefs.getInt("new_user_id", -1)
        // For hotels, then cars, each tap must open the vertical's link in the browser package
        // bound in freshProcessState, with the user id in it. It must also record a deeplink user
        // session for that user, vertical and US.
        for ((view, vertical) in listOf(home.binding.hotelsLayout to "hotel", home.binding.carsLayout to "car")) {
            // Sessions already recorded are dropped from the check, so the hotel's session cannot
            // pass the car's round.
            val before = ReplacementServer.userSessions().size
            tap(view)
            val link = nextStarted(main)
            assertEquals(Intent.ACTION_VIEW, link.action)
            assertEquals("com.android.chrome", link.`package`)
            assertEquals("https://us.flights.example/in?a=AFFILIATE_ID&encoder=27_1&enc_cid=$id&enc_pid=deeplink&url=/${vertical}s/", link.dataString)
            waitFor { ReplacementServer.userSessions().drop(before).any { (it["user_id"] as Number).toInt() == id && it["vertical"] == vertical && it["type"] == "deeplink" && it["country_code"] == "US" } }
        }
    }

    @Test
    fun aFormViewMadeAgainHandlesEachTapOnce() {
        val main = startApp() as MainActivity
        val home = home(main)
        // Detaching and attaching rebuilds the fragment's view while the fragment lives on, so
        // whatever the view's creation sets up runs a second time on the same fragment.
        main.supportFragmentManager.beginTransaction().detach(home).commitNow()
        main.supportFragmentManager.beginTransaction().attach(home).commitNow()
        waitFor { home.isResumed && home.view != null }
        // Drains what was started so far, so the count below sees only the tap's starts.
        generateSequence { shadowOf(main).nextStartedActivity }.count()
        tap(home.binding.hotelsLayout)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(1, generateSequence { shadowOf(main).nextStartedActivity }.count { it.action == Intent.ACTION_VIEW })
    }

    @Test
    fun job8_homeAdsPopUpOnceWithImpressionAndTapOpensItsLink() {
        // A returning user with a stored region, so the ads session can start at once with this
        // user's id as its label.
        val id = returningUser()
        val main = startApp()
        val home = home(main)
        waitFor { !AppContainer.ads.isNullOrEmpty() }
        val top = home.adsList.first()
        assertEquals(1, top.rank)
        val sid = sidOf(top)
        // The server's record of the session the top ad was served in; the country code is
        // expected in lowercase.
        val session = ReplacementServer.adsSessions().single { it["sid"] == sid }
        assertEquals(listOf(id.toString(), "us"), listOf(session["label"], session["countryCode"]))

        // The first search shows the pop-up ad instead of starting results, and the top ad's
        // impression at position 1 reaches the server.
        tap(home.binding.searchButton)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val popUp = ShadowDialog.getLatestDialog()
        assertNull(shadowOf(main).peekNextStartedActivity())
        waitFor { ReplacementServer.impressions().any { it["sid"] == sid && it["ad"] == top.site && it["pos"] == "1" } }

        // Tapping the headline starts two screens in order, the ad's link and then results. The
        // link wraps the URL-encoded deep link with the country and the session's cluster, and an
        // ads user session for flights is recorded.
        tap(popUp.findViewById<View>(R.id.headline_layout)!!)
        val (link, results) = started(main, 2)
        assertEquals("https://connect.tripsite.example/book/car?url=" + URLEncoder.encode(top.deepLink, "utf-8") + "&countryCode=us&cluster=" + session["cluster"], link.dataString)
        waitFor { ReplacementServer.userSessions().any { (it["user_id"] as Number).toInt() == id && it["type"] == "ads" && it["vertical"] == "flight" } }
        assertFalse(popUp.isShowing)
        assertEquals(ResultsActivity::class.java.name, results.component!!.className)

        // A second search goes straight to results, and the latest dialog is still the first
        // pop-up, so the ad is not shown again.
        tap(home.binding.searchButton)
        assertEquals(ResultsActivity::class.java.name, nextStarted(main).component!!.className)
        assertTrue(ShadowDialog.getLatestDialog() === popUp)
    }

    /** Issue 14: on a clean install the session waits for users/add and the region, and the ads come on that run. */
    @Test
    fun firstLaunchHomeAdsArriveOnTheSameRunWithNoRefusedSession() {
        val main = startApp()
        val home = home(main)
        waitFor { !AppContainer.ads.isNullOrEmpty() }
        val id = prefs.getInt("new_user_id", -1)
        // A single session request that already carries the user id and us shows that the app
        // waited for both before asking.
        val sessionRequests = ReplacementServer.requests().filter { it.startsWith("GET /api/ads/session") }
        assertEquals(listOf("GET /api/ads/session?label=$id&countryCode=us"), sessionRequests)
        assertEquals(listOf(id.toString() to "us"), ReplacementServer.adsSessions().map { it["label"] to it["countryCode"] })

        tap(home.binding.searchButton)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // date_text in the pop-up closes it, and the search goes on with the fragment's ads list
        // passed as adsList.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.date_text)!!)
        assertEquals(home.adsList, nextStarted(main).getSerializableExtra("adsList"))
    }

    @Test
    fun aRegionDetectedAfterTheUserIdStartsTheAdsSession() {
        val id = returningUser()
        // The user id is stored but the region is removed, so the region is detected after the id
        // is known; the session must still be requested once, with both.
        prefs.edit().remove("region_obj").commit()
        home(startApp())
        waitFor { !AppContainer.ads.isNullOrEmpty() }
        assertEquals(listOf("GET /api/ads/session?label=$id&countryCode=us"), ReplacementServer.requests().filter { it.startsWith("GET /api/ads/session") })
    }

    @Test
    fun closingThePopUpAdGoesOnWithTheSearch() {
        returningUser()
        val main = startApp()
        val home = home(main)
        waitFor { !AppContainer.ads.isNullOrEmpty() }
        tap(home.binding.searchButton)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.date_text)!!)
        val results = nextStarted(main)
        assertEquals(ResultsActivity::class.java.name, results.component!!.className)
        assertEquals(home.adsList, results.getSerializableExtra("adsList"))
    }

    @Test
    fun job9_routeChangedOnOffersIsAppliedToTheForm() {
        val main = startApp() as MainActivity
        val home = home(main)
        val offers = main.supportFragmentManager.fragments.filterIsInstance<OffersFragment>().first()
        fun route(from: String, to: String) = Intent().putExtra("itemposition", 1)
            .putExtra("data", Gson().fromJson("""{"from":$from,"to":$to,"date":{"startDate":"$day1","endDate":"$day8"}}""", FlightModel::class.java))

        // The same place at both ends is refused with a toast and leaves the form on NYC; a
        // distinct pair is applied and stored.
        offers.onActivityResult(0, 101, route(place("PAR", "Paris", "France"), place("PAR", "Paris", "France")))
        waitFor { ShadowToast.getTextOfLatestToast() == "Origin and destination cannot be the same" }
        assertEquals("NYC", home.binding.originText.text.toString())

        offers.onActivityResult(0, 101, route(place("PAR", "Paris", "France"), place("ROM", "Rome", "Italy")))
        waitFor { home.binding.originText.text.toString() == "PAR" }
        assertEquals("ROM", home.binding.destinationText.text.toString())
        assertEquals("ROM", Gson().fromJson(prefs.getString("flightdata", ""), FlightModel::class.java).to?.airportCode)
    }

    @Test
    fun job10_leavingLogsAppCloseUnlessOpeningAPageOnPurpose() {
        val context = RuntimeEnvironment.getApplication()
        val splash = launch<Activity>(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Built with buildActivity rather than launch, so the test holds the controller and can
        // pause and resume MainActivity itself.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        val home = home(main.get())
        fun closes() = FirebaseAnalytics.getLoggedEvents().count { it.name == "app_close" && it.params?.getString("screen_name") == "home_screen" }

        main.pause()
        assertEquals(1, closes())
        main.resume()
        // The hotels tap opens a page on purpose, so the pause after it logs no close; the next
        // plain pause brings the count to 2.
        tap(home.binding.hotelsLayout)
        main.pause()
        assertEquals(1, closes())
        main.resume()
        main.pause()
        assertEquals(2, closes())
        // Built outside launch(), so ended here: its view model's users/add retries would reach the next test's server.
        main.stop().destroy()
    }

    @Test
    fun passengerRules_oneAdultAtLeastNineAtMostInfantsNotAboveAdults() {
        val home = home(startApp())
        val sheet = passengerSheet(home)
        fun counts() = listOf(sheet.adultsCountText, sheet.childrenCountText, sheet.infantsCountText).map { it.text.toString() }
        fun refused(view: View, message: String) {
            // Reset, so an earlier toast with the same text cannot satisfy the wait.
            ShadowToast.reset()
            tap(view)
            waitFor { ShadowToast.getTextOfLatestToast() == message }
        }
        tap(sheet.adultsMinusIcon)
        assertEquals(listOf("1", "0", "0"), counts())
        // One adult may take one infant; a second infant is refused.
        tap(sheet.infantsPlusIcon)
        refused(sheet.infantsPlusIcon, "Each infant must travel with an adult")
        tap(sheet.adultsPlusIcon)
        tap(sheet.infantsPlusIcon)
        // With 2 adults and 2 infants, removing an adult takes an infant with it, leaving 1 and 1.
        tap(sheet.adultsMinusIcon)
        assertEquals(listOf("1", "0", "1"), counts())
        // Seven more adults give 8 adults and 1 infant, 9 travellers in all. Infants count toward
        // the cap, so another adult and a child are both refused.
        repeat(7) { tap(sheet.adultsPlusIcon) }
        assertEquals(listOf("8", "0", "1"), counts())
        refused(sheet.adultsPlusIcon, "You can book for up to 9 travellers")
        refused(sheet.childrenPlusIcon, "You can book for up to 9 travellers")
        assertEquals(listOf("8", "0", "1"), counts())
    }

    @Test
    fun searchWithoutPlacesShowsTheMessage() {
        prefs.edit().putString("flightdata", """{"to":${place("ROM", "Rome", "Italy")}}""").commit()
        val main = startApp()
        val home = home(main)
        tap(home.binding.searchButton)
        // Checked right after the tap's frame, with no wait, and nothing may have been started.
        assertEquals("Please select origin and destination", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    @Test
    fun adsSessionIsReusedWithin15MinutesAndRenewedWhenTheServerForgetsIt() {
        val id = returningUser()
        // Opens a session directly on the server and stores its sid as started a minute ago,
        // inside the 15-minute window, so the app is expected to reuse it rather than open
        // another.
        val sid = Regex("\"sid\":\"([^\"]+)\"").find(URL(ReplacementServer.baseUrl() + "/api/ads/session?label=$id&countryCode=us").readText())!!.groupValues[1]
        prefs.edit().putString("sessionIdAds", sid).putLong("session_time", System.currentTimeMillis() - 60_000).commit()
        home(startApp())
        waitFor { AppContainer.ads.orEmpty().any { sidOf(it) == sid } }

        // The offers page keeps its own sessions; the renewal is the home view model's own.
        AppContainer.ads = null
        // A sid the server never issued, so the app's inline request with it is what leads to the
        // renewal.
        prefs.edit().putString("sessionIdAds", "forgotten").commit()
        val home = home(startApp())
        waitFor { ReplacementServer.requests().any { it.startsWith("POST /api/ads/inline?sid=forgotten") } }
        // Renewed under the user's label, and the ads come from the new session.
        waitFor { ReplacementServer.adsSessions().any { s -> s["sid"] != sid && s["label"] == id.toString() && AppContainer.ads.orEmpty().any { sidOf(it) == s["sid"] } } }
        // A positive start time shows that the view model recorded when its renewed session began.
        assertTrue(home.viewModel.sessionStartTime > 0)
    }
}
