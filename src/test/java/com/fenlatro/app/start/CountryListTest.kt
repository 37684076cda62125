/*
 * Sets the server's country to DE, starts the app and waits for a stored region. It then checks
 * that the cached country codes match the served file in the same order, that the list request and
 * a /json/ lookup reached the server, and that DE was stored. resetCountry restores US after each
 * test because defaultCountry is static and other tests expect United States.
 */
package com.fenlatro.app.start

import android.content.Context
import com.fenlatro.app.AppTest
import com.fenlatro.server.ReplacementServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

/**
 * Issue 5: MainViewModel, started with the app, fetches the country list from the replacement server and caches it;
 * with no SIM country, the IP lookups (ipify, then ip-api) pick the stored country from that list.
 */
class CountryListTest : AppTest() {
    @After
    fun resetCountry() { ReplacementServer.defaultCountry = "US" }

    @Test
    fun mainViewModelFetchesAndStoresCountries() {
        ReplacementServer.defaultCountry = "DE"
        val prefs = startApp().getSharedPreferences("FlightM4", Context.MODE_PRIVATE)
        waitFor { prefs.getString("region_obj", "") != "" }

        // Read relative to the working directory, so the test must run from the project root.
        val served = JSONArray(File("stubs/server/data/countries.json").readText())
        val stored = JSONArray(prefs.getString("countries", ""))
        assertEquals((0 until served.length()).map { served.getJSONObject(it).getString("countryCode") },
            (0 until stored.length()).map { stored.getJSONObject(it).getString("countryCode") })
        assertTrue(ReplacementServer.requests().contains("GET /api/v1/country/list"))
        assertTrue(ReplacementServer.requests().any { it.startsWith("GET /json/") })
        assertEquals("DE", JSONObject(prefs.getString("region_obj", "")!!).getString("countryCode"))
    }
}
