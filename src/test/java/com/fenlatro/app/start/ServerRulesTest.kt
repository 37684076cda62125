package com.fenlatro.app.start

import android.content.Context
import app.offers.handlers.OffersFragment
import com.fenlatro.app.AppTest
import com.fenlatro.app.R
import com.fenlatro.app.main.MainActivity
import com.fenlatro.server.ReplacementServer
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The replacement server's rules as the app's jobs rely on them. */
class ServerRulesTest : AppTest() {
    @After
    fun resetLifetime() { ReplacementServer.sessionTtlMillis = 15 * 60 * 1000L }

    /** The home's ads session has expired when the Offers page first asks with it: 401, and the page opens a new one. */
    @Test
    fun expiredAdsSessionGets401AndOffersOpensANewOne() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("FlightM4", Context.MODE_PRIVATE)
        // A returning user with a country and its own user id (the ads label: other tests' sessions don't count against it).
        prefs.edit().putInt("new_user_id", (System.nanoTime() % 1_000_000_000).toInt())
            .putString("region_obj", """{"country":"United States","countryCode":"US","currency":"US Dollar",""" +
                """"currencyCode":"USD","adsAvailability":true,"provider":"kayak"}""").commit()
        val main = startApp() as MainActivity
        waitFor { ReplacementServer.adsSessions().any { it["sid"] == prefs.getString("sessionIdAds", "") } }
        val expired = prefs.getString("sessionIdAds", "")!!
        val created = ReplacementServer.adsSessions().first { it["sid"] == expired }["created"] as Long
        waitFor { System.currentTimeMillis() - created > 3000 }
        ReplacementServer.sessionTtlMillis = 3000

        val before = ReplacementServer.requests().size
        main.binding.navigationBar.selectedItemId = R.id.byOffers
        val offers = main.supportFragmentManager.fragments.filterIsInstance<OffersFragment>().single()
        waitFor { offers.viewModel.adsResultLive.value?.data?.isNotEmpty() == true }

        val renewed = prefs.getString("sessionIdAds", "")!!
        assertNotEquals(expired, renewed)
        val after = ReplacementServer.requests().drop(before)
        val refused = after.indexOfFirst { it.startsWith("POST /api/ads/inline?sid=$expired&") }
        val opened = after.indexOfFirst { it.startsWith("GET /api/ads/session?") }
        assertTrue(after.toString(), refused >= 0 && opened > refused)
        assertTrue(after.drop(opened).any { it.startsWith("POST /api/ads/inline?sid=$renewed&") })
    }
}
