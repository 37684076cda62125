/*
 * Checks single rules behind the main screen: how a referral source and medium map to a channel,
 * when a chosen country and language are kept or replaced, how often registration and anonymous
 * sign-in are retried, that start-up survives without the app-set service, and that unusable
 * IP-lookup answers change nothing. Most tests store a region first so the app's own detection
 * does not run beside the calls under test. They then call MainActivity or its view model directly
 * and read the outcome from the shared preferences or from the server's request log.
 */
package com.fenlatro.app.main

import android.content.Context
import android.os.Looper
import app.callbacks.LocationLookupCallback
import app.network.ApiBase
import com.fenlatro.app.AppTest
import com.fenlatro.app.online.CarRentalBase
import com.fenlatro.server.ReplacementServer
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.sun.net.httpserver.HttpServer
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

/** The rules and error paths the main screen's jobs rest on. */
class MainRulesTest : AppTest() {
    /**
     * A getter, so each read reaches the preferences of the current application rather than a
     * store held since construction.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("FlightM4", Context.MODE_PRIVATE)

    @Test
    fun classifySourceChannels() {
        // Each row is source, medium and expected channel; the medium can change the answer, as
        // the two newsletter rows show (organic gives organic, email gives unknown).
        val cases = listOf(
            Triple("Facebook.com", "organic", "facebook"),   // first match wins, case does not count
            Triple("l.instagram.com", "social", "instagram"),
            Triple("google-play", "organic", "organic"),      // before the Google list
            Triple("newsletter", "organic", "organic"),
            Triple("youtube.com", "video", "google"),
            Triple("bing-ads", "cpc", "bing"),
            Triple("newsletter", "email", "unknown"),
        )
        for ((source, medium, channel) in cases) {
            assertEquals("$source/$medium", channel, MainViewModel.classifySource(source, medium, "utm_source=$source&utm_medium=$medium"))
        }
        // Neither source nor medium names a channel here, yet a gclid in the referrer string still
        // gives google.
        assertEquals("google", MainViewModel.classifySource("partner", "cpc", "utm_source=partner&gclid=abc"))
    }

    @Test
    fun saveLocaleKeepsKnownCountryAndSupportedLanguageElseFallsBack() {
        // A stored region: the app's own detection does not run beside these calls.
        prefs.edit().putString("region_obj", """{"country":"United States","countryCode":"US"}""").commit()
        val main = startApp() as MainActivity
        // The cases depend on which countries are known, so wait until start-up has stored the
        // country list.
        waitFor { prefs.getString("countries", "") != "" }
        val cases = listOf(
            Triple("de", "de", "DE" to "de"),
            Triple("fr", "de", "FR" to "en"),   // a language the region does not support
            Triple("zz", "fr", "US" to "en"),   // an unknown country
        )
        // Each case reads the preferences right after saveLocale returns, so its writes must be
        // visible at once; for example, zz with fr leaves US and en.
        for ((country, language, expected) in cases) {
            main.viewModel.saveLocale(country, language)
            assertEquals(expected.first, org.json.JSONObject(prefs.getString("region_obj", "")!!).getString("countryCode"))
            assertEquals(expected.second, prefs.getString("language", ""))
        }
    }

    @Test
    fun registrationGivesUpAfterThreeRetries() {
        val adds = AtomicInteger()
        // Port 0 takes any free port; every path answers 500, and only users/add posts are
        // counted.
        val failing = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        failing.createContext("/") { ex ->
            ex.requestBody.readAllBytes()
            if (ex.requestURI.path.startsWith("/api/v1/users/add")) adds.incrementAndGet()
            val body = """{"message":"down"}""".toByteArray()
            ex.sendResponseHeaders(500, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        failing.start()
        try {
            prefs.edit().putString("region_obj", """{"country":"United States","countryCode":"US"}""").commit()
            // Sends the app's API calls to the failing server.
            System.setProperty(ApiBase.PROPERTY, "http://127.0.0.1:" + failing.address.port)
            val main = startApp() as MainActivity
            waitFor { main.viewModel.countryLiveData.value == false }
            // Four posts: the first attempt and three retries.
            assertEquals(4, adds.get())
            assertFalse(prefs.contains("new_user_id"))
        } finally {
            failing.stop(0)
        }
    }

    @Test
    fun failedAnonymousSignInIsRetriedTwiceOnly() {
        val main = startApp() as MainActivity
        var attempts = 0
        // Every anonymous sign-in fails at once with a network error, and each call is counted.
        main.auth = object : FirebaseAuth() {
            override fun signInAnonymously(): Task<AuthResult> {
                attempts++
                return Tasks.forException(FirebaseAuthException("ERROR_NETWORK_REQUEST_FAILED", "offline"))
            }
        }
        main.checkCurrentUser(null)
        shadowOf(Looper.getMainLooper()).idle()
        // One first try plus two retries, all run by idling the main looper.
        assertEquals(3, attempts)
    }

    @Test
    fun startsOnADeviceWithoutTheAppSetService() {
        // Synchronized because crashes may be reported from background threads while the test
        // reads the list.
        val crashes = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        AppSet.setUnavailable(true)
        try {
            (RuntimeEnvironment.getApplication() as CarRentalBase).onCreate()
            // About one second: 40 rounds of draining the main looper and sleeping 25 ms, so
            // background start-up work has time to fail if it is going to.
            repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
            assertEquals(emptyList<Throwable>(), crashes.toList())
        } finally {
            AppSet.setUnavailable(false)
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun ipLookupAnswersWithoutJsonOrWithoutAnIpAreSkipped() {
        prefs.edit().putString("region_obj", """{"country":"United States","countryCode":"US"}""").commit()
        val main = startApp() as MainActivity
        val before = ReplacementServer.requests().size
        // This call is never executed; it only supplies the request that each built response must
        // carry.
        val call = OkHttpClient().newCall(Request.Builder().url("http://127.0.0.1:1/").build())
        // The HTML bodies are not JSON and {} has no ip; each comes back as a 503, with kind set
        // to 1 or 0.
        for ((kind, body) in listOf(1 to "<html>busy</html>", 1 to "{}", 0 to "<html>busy</html>")) {
            val response = Response.Builder().request(call.request()).protocol(Protocol.HTTP_1_1).code(503).message("busy")
                .body(body.toResponseBody()).build()
            LocationLookupCallback(main.viewModel, "en", kind).onResponse(call, response)
        }
        Thread.sleep(200)
        // No follow-up lookup under /json/ was sent, and the stored region is still US.
        assertTrue(ReplacementServer.requests().drop(before).none { it.startsWith("GET /json/") })
        assertEquals("US", org.json.JSONObject(prefs.getString("region_obj", "")!!).getString("countryCode"))
    }
}
