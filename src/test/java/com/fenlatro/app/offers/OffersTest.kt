/*
 * Exercises the Offers page end to end. startWithSearch stores a region, a Paris-Rome search and
 * passengers, starts the app, and waits for a user id and an ads session. openOffers then switches
 * the bottom navigation to the page, which sends the ads requests to ReplacementServer. Tests
 * check the banner and compare lists, session renewal and not-ready retries, deep-link clicks and
 * their analytics, impressions, the hotel, car and sign-in entries, and the error and empty
 * states. The server's timing settings and the signed-in accounts are global, so both are reset
 * after each test.
 */
package com.fenlatro.app.offers

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.BannerLayoutBinding
import app.events.DataResult
import app.offers.handlers.OffersFragment
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.server.ReplacementServer
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Offers page, reached from the app's start through the bottom navigation. */
class OffersTest : AppTest() {
    /**
     * Mode 0 is MODE_PRIVATE; the getter reads the current application's store on each access.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("FlightM4", 0)
    /**
     * Both are set by startWithSearch, which every test calls before using them.
     */
    private lateinit var main: MainActivity
    private lateinit var offers: OffersFragment

    @After
    fun resetServerAndAccounts() {
        // Restores a 15-minute session lifetime (900 000 ms), no readiness delay, and 60 requests
        // per session per minute, whatever a test changed.
        ReplacementServer.sessionTtlMillis = 15 * 60 * 1000L
        ReplacementServer.readyDelayMillis = 0
        ReplacementServer.requestsPerSessionPerMinute = 60
        // Clears the Google account and the Firebase user that a sign-in test may leave behind.
        GoogleSignIn.setSignedInAccount(null)
        FirebaseAuth.getInstance().signOut()
    }

    /** Saves a British region and a Paris-Rome search, starts the app and waits for its user id. */
    private fun startWithSearch(
        user: String = """{"adult":2,"children":1,"infants":0,"planeclass":2}""",
        region: String = """{"country":"United Kingdom","countryCode":"GB","currency":"British Pound","currencyCode":"GBP","adsAvailability":true}""",
    ) {
        // The default passengers are two adults and one child in plane class 2, which the banner
        // text renders as business.
        prefs.edit()
            .putString("region_obj", region)
            .putString("flightdata", """{"from":{"airportCode":"PAR","cityName":"Paris"},"to":{"airportCode":"ROM","cityName":"Rome"},"date":{"startDate":"2031-06-01"}}""")
            .putString("FLIGHT_USER", user).commit()
        main = startApp() as MainActivity
        // Start-up opens an ads session as well as registering, so both stored values are awaited
        // before the page is used.
        waitFor { prefs.contains("new_user_id") && prefs.getString("sessionIdAds", "") != "" }
        // The Offers fragment already exists before its page is shown; single fails unless there
        // is exactly one.
        offers = main.supportFragmentManager.fragments.filterIsInstance<OffersFragment>().single()
        waitFor { offers.view != null }
    }

    private fun openOffers() {
        // Setting the selected item goes through the same listener as a tap.
        main.binding.navigationBar.selectedItemId = R.id.byOffers
    }

    /**
     * Ads count as loaded once both the banner list and the compare list have bound rows.
     */
    private fun waitForAds() = waitFor { offers.binding.offersRecycler.childCount > 0 && offers.binding.listRecycler.childCount > 0 }

    private fun sid() = prefs.getString("sessionIdAds", "")!!

    /**
     * Filters by the session id current at call time, so after a session change only the new
     * session's requests match.
     */
    private fun adsRequests(kind: String) = ReplacementServer.requests().filter { it.startsWith("POST /api/ads/$kind?sid=${sid()}") }

    @Test
    fun loadsBannerAndCompareAdsForTheSavedSearch() {
        startWithSearch()
        val shimmerShown = ArrayList<Boolean>()
        // Each time loading starts, records whether the shimmer is visible at that moment.
        offers.viewModel.loadingLive.observeForever { if (it) shimmerShown.add(offers.binding.loadingShimmer.visibility == View.VISIBLE) }
        openOffers()
        waitForAds()

        assertTrue(shimmerShown.isNotEmpty() && shimmerShown.all { it })
        assertEquals(View.GONE, offers.binding.loadingShimmer.visibility)
        // The server opened this session for GB, compared without regard to case.
        assertTrue(ReplacementServer.adsSessions().any { it["sid"] == sid() && (it["countryCode"] as String).equals("GB", true) })
        assertTrue(adsRequests("inline").isNotEmpty() && adsRequests("compare").isNotEmpty())
        val banner = DataBindingUtil.getBinding<BannerLayoutBinding>(offers.binding.offersRecycler.getChildAt(0))!!
        assertTrue(banner.headlineText.text.endsWith("PAR to ROM"))
        val date = AppSettings.flightData!!.date!!.startDate
        // Two adults, one child, no infants and plane class 2 give adult + child, business.
        assertEquals("Departing $date, adult + child, business", banner.descriptionText.text.toString())
        // %2F is an encoded slash, so the compare links hold the route, the date and the class as
        // path parts.
        assertTrue(offers.compareAdapterLazy.value.items.all { it.deepLink!!.contains("PAR-ROM%2F$date%2Fbusiness") })
        // The title joins the deals_to string and the destination city name.
        assertEquals(main.getString(R.string.deals_to) + " Rome", offers.binding.titleText.text.toString())
        assertEquals(View.VISIBLE, offers.binding.firstCard.visibility)
        assertEquals(View.VISIBLE, offers.binding.secondCard.visibility)
    }

    @Test
    fun expiredSessionOpensANewOneAndNotReadyIsRetried() {
        startWithSearch()
        val homeSid = sid()
        val mark = System.currentTimeMillis()
        // A 1 ms lifetime expires the home session, and a 60 s readiness delay keeps the new
        // session's ads not ready.
        ReplacementServer.sessionTtlMillis = 1
        ReplacementServer.readyDelayMillis = 60_000
        openOffers()
        // A session created after mark shows that the expired one was replaced.
        waitFor { ReplacementServer.adsSessions().any { (it["created"] as Long) >= mark } }
        // The lifetime is restored so the new session stays valid while its requests are retried.
        ReplacementServer.sessionTtlMillis = 15 * 60 * 1000L
        waitFor { offers.viewModel.requestCount >= 1 && offers.viewModel.compareRetryCount >= 1 }
        // Once each kind has been retried at least once, ads become ready so the next retry
        // succeeds.
        ReplacementServer.readyDelayMillis = 0
        waitForAds()

        assertTrue(sid() != homeSid && ReplacementServer.adsSessions().any { it["sid"] == sid() && (it["created"] as Long) >= mark })
        // At least two of each request went out under the new session id.
        assertTrue(adsRequests("inline").size >= 2 && adsRequests("compare").size >= 2)
        assertEquals(View.GONE, offers.binding.loadingShimmer.visibility)
        assertEquals(View.VISIBLE, offers.binding.scrollContainer.visibility)
    }

    @Test
    fun bannerAndCompareClicksOpenTheRegionsDeepLinkAndStartASession() {
        startWithSearch()
        openOffers()
        waitForAds()
        // The GB region's deep-link domain.
        val domain = "https://gb.flights.example/"
        val userId = prefs.getInt("new_user_id", -1)

        FirebaseAnalytics.clearLoggedEvents()
        val sessions = ReplacementServer.userSessions().size
        val ad = offers.bannerAdapterLazy.value.items[0]
        DataBindingUtil.getBinding<BannerLayoutBinding>(offers.binding.offersRecycler.getChildAt(0))!!.bookingButton.performClick()
        // Each click opens the domain joined with that item's own deep link.
        assertEquals(domain + ad.deepLink, shadowOf(main).nextStartedActivity.dataString)
        val compare = offers.compareAdapterLazy.value.items[0]
        offers.binding.listRecycler.getChildAt(0).performClick()
        assertEquals(domain + compare.deepLink, shadowOf(main).nextStartedActivity.dataString)

        // Missing parameters show as null, because getString returns null for absent keys.
        val events = FirebaseAnalytics.getLoggedEvents().map { it.name + "/" + it.params?.getString("type") + "/" + it.params?.getString("provider") }
        // Each click logs an ad click naming its type and site, then an exit click with the type
        // and no provider.
        assertEquals(listOf("ad_click_native/native_ad/${ad.site}", "exit_click/native_ad/null", "ad_click_native/compare_ad/${compare.site}", "exit_click/compare_ad/null"), events)
        waitFor { ReplacementServer.userSessions().size >= sessions + 2 }
        val started = ReplacementServer.userSessions().drop(sessions)
        // Each click also started a deeplink-type user session for this user, with country GB.
        assertTrue(started.all { (it["user_id"] as Number).toInt() == userId && it["type"] == "deeplink" && it["country_code"] == "GB" })
    }

    @Test
    fun aRegionMissingFromTheAssetOpensTheDefaultDomain() {
        startWithSearch()
        openOffers()
        waitForAds()
        // A region with no domain entry of its own, so the default domain is expected.
        prefs.edit().putString("region_obj", """{"country":"Portugal","countryCode":"PT","currency":"Euro","currencyCode":"EUR","adsAvailability":true}""").commit()
        // The rows are bound again under that region.
        offers.bannerAdapterLazy.value.notifyDataSetChanged()
        offers.compareAdapterLazy.value.notifyDataSetChanged()
        // Idling lets the rebinds run before the rows are clicked.
        shadowOf(Looper.getMainLooper()).idle()
        val ad = offers.bannerAdapterLazy.value.items[0]
        DataBindingUtil.getBinding<BannerLayoutBinding>(offers.binding.offersRecycler.getChildAt(0))!!.bookingButton.performClick()
        assertEquals("https://www.kayak.com/" + ad.deepLink, shadowOf(main).nextStartedActivity.dataString)
        val compare = offers.compareAdapterLazy.value.items[0]
        offers.binding.listRecycler.getChildAt(0).performClick()
        assertEquals("https://www.kayak.com/" + compare.deepLink, shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun withoutChromeTheLinksOpenInTheDefaultBrowser() {
        startWithSearch()
        openOffers()
        waitForAds()
        val app = RuntimeEnvironment.getApplication()
        // From here, startActivity succeeds only for intents that some registered activity can
        // handle.
        shadowOf(app).checkActivities(true)
        // A browser that accepts https view intents in the default and browsable categories.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https") })
        val sessions = ReplacementServer.userSessions().size
        DataBindingUtil.getBinding<BannerLayoutBinding>(offers.binding.offersRecycler.getChildAt(0))!!.bookingButton.performClick()
        offers.binding.listRecycler.getChildAt(0).performClick()
        offers.binding.titleText.performClick()
        // Drains every started activity; the banner, compare and hotel clicks give three.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(3, opened.size)
        // No intent names a package, so each goes to whatever browser resolves it, and each keeps
        // the GB domain.
        assertTrue(opened.all { it.`package` == null && it.dataString!!.startsWith("https://gb.flights.example/") })
        // The hotel click also recorded a hotel session.
        waitFor { ReplacementServer.userSessions().drop(sessions).any { it["vertical"] == "hotel" } }
    }

    @Test
    fun eachCardScrolledIntoViewIsRecordedOnce() {
        startWithSearch()
        openOffers()
        waitForAds()
        val banners = offers.binding.offersRecycler
        repeat(2) {
            // Scrolls in steps of 150 px to the end and back, idling after each step so scroll
            // callbacks run; the pass is done twice so a card seen again has a chance to be
            // recorded again.
            while (banners.canScrollHorizontally(1)) { banners.scrollBy(150, 0); shadowOf(Looper.getMainLooper()).idle() }
            while (banners.canScrollHorizontally(-1)) { banners.scrollBy(-150, 0); shadowOf(Looper.getMainLooper()).idle() }
        }
        val page = offers.binding.scrollContainer
        // The page is scrolled down and up twice for the same reason.
        repeat(2) { page.scrollTo(0, page.getChildAt(0).height); page.scrollTo(0, 0) }
        // One impression request per banner and compare item, each a GET of its impressionUrl.
        val expected = (offers.bannerAdapterLazy.value.items.map { it.impressionUrl } + offers.compareAdapterLazy.value.items.map { it.impressionUrl }).map { "GET /$it" }
        waitFor { ReplacementServer.requests().containsAll(expected) }
        val sent = ReplacementServer.requests().filter { it.startsWith("GET /imp?sid=${sid()}") }
        // The sorted lists match only if each card was sent once, because a repeat would add an
        // extra entry.
        assertEquals(expected.sorted(), sent.sorted())
        // The server's own impression records for this session agree with that count.
        assertEquals(expected.size, ReplacementServer.impressions().count { it["sid"] == sid() })
    }

    @Test
    fun hotelCarAndSignInEntries() {
        startWithSearch()
        openOffers()
        val userId = prefs.getInt("new_user_id", -1)
        val sessions = ReplacementServer.userSessions().size
        offers.binding.titleText.performClick()
        val hotel = shadowOf(main).nextStartedActivity.dataString!!
        // The hotel link goes through the domain's in? path and ends with the user id, the
        // deeplink tag and the hotels path.
        assertTrue(hotel.startsWith("https://gb.flights.example/in?") && hotel.endsWith("&enc_cid=$userId&enc_pid=deeplink&url=/hotels/"))
        offers.binding.subtitleText.performClick()
        val car = shadowOf(main).nextStartedActivity.dataString!!
        assertTrue(car.startsWith("https://gb.flights.example/in?") && car.endsWith("&enc_cid=$userId&enc_pid=deeplink&url=/cars/"))
        waitFor { ReplacementServer.userSessions().size >= sessions + 2 }
        // The two clicks started one hotel session and one car session.
        assertEquals(setOf("hotel", "car"), ReplacementServer.userSessions().drop(sessions).map { it["vertical"] }.toSet())

        // The account that the sign-in flow hands back.
        GoogleSignIn.setSignedInAccount(GoogleSignInAccount("g-1", "token-1", "a@b.example", "A B", null))
        offers.binding.footerText.performClick()
        val signIn = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signIn.intent.action)
        // An OK result completes sign-in, which ends with a Firebase user carrying the account's
        // email.
        shadowOf(main).receiveResult(signIn.intent, Activity.RESULT_OK, Intent())
        waitFor { FirebaseAuth.getInstance().currentUser?.email == "a@b.example" }
    }

    @Test
    fun notReadyRetriesStopAfterThreeInTheErrorState() {
        startWithSearch()
        // A 60 s readiness delay keeps the ads not ready for the whole test.
        ReplacementServer.readyDelayMillis = 60_000
        openOffers()
        waitFor { offers.viewModel.adsResultLive.value is DataResult.Error && offers.viewModel.compAdsResultLive.value is DataResult.Error }

        // Both counters stop at three, and the page ends with the shimmer and the cards hidden.
        assertEquals(3, offers.viewModel.requestCount)
        assertEquals(3, offers.viewModel.compareRetryCount)
        assertEquals(View.GONE, offers.binding.loadingShimmer.visibility)
        assertEquals(View.GONE, offers.binding.firstCard.visibility)
        assertEquals(View.GONE, offers.binding.secondCard.visibility)
    }

    @Test
    fun otherErrorsEndInTheEmptyErrorStateWithoutRetry() {
        // No adult and plane class 0: both requests end in an error that is not retried, so both
        // counters stay at 0.
        startWithSearch(user = """{"adult":0,"children":1,"infants":0,"planeclass":0}""")
        openOffers()
        waitFor { offers.viewModel.adsResultLive.value is DataResult.Error && offers.viewModel.compAdsResultLive.value is DataResult.Error }

        assertEquals(0, offers.viewModel.requestCount)
        assertEquals(0, offers.viewModel.compareRetryCount)
        assertEquals(View.GONE, offers.binding.loadingShimmer.visibility)
        assertEquals(View.GONE, offers.binding.firstCard.visibility)
        assertEquals(View.GONE, offers.binding.secondCard.visibility)
    }

    @Test
    fun noAdsForTheRegionShowsTheEmptyState() {
        startWithSearch(region = """{"country":"New Zealand","countryCode":"NZ","currency":"New Zealand Dollar","currencyCode":"NZD","adsAvailability":true}""")
        openOffers()
        // Waits for results that carry data rather than an error, even though they hold no ads.
        waitFor { offers.viewModel.adsResultLive.value?.data != null && offers.viewModel.compAdsResultLive.value?.data != null }

        assertTrue(adsRequests("inline").isNotEmpty() && adsRequests("compare").isNotEmpty())
        // The requests were sent and answered, yet noAds is set and the cards stay hidden.
        assertEquals(true, offers.viewModel.noAds.value)
        assertEquals(View.GONE, offers.binding.loadingShimmer.visibility)
        assertEquals(View.GONE, offers.binding.firstCard.visibility)
        assertEquals(View.GONE, offers.binding.secondCard.visibility)
    }
}
