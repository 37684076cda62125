/*
 * Holds the main screen's location and onboarding state. On construction it loads a region list
 * from a bundled asset, and its methods fetch the country list once, start the add-user request
 * and store the chosen country and language. detectCountry acts only when no country is stored: it
 * takes a code from the SIM, then the mobile network, and otherwise starts an asynchronous IP
 * lookup whose callback receives the view model, while a code found on the device goes straight to
 * saveLocale. Background work runs in scope, which onCleared cancels through its shared Job.
 * classifySource is a standalone helper that maps campaign fields to a channel name by ordered
 * substring tests.
 */
package com.fenlatro.app.main

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.countryListCoroutine
import app.callbacks.ViewModelResultCallback
import app.callbacks.LocationLookupCallback
import app.network.ApiBase
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.network.RetrofitRepository
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.fenlatro.app.util.AssetReader
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.util.JsonParser
import com.fenlatro.app.settings.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale

class MainViewModel(private val application: Application, val repository: RetrofitRepository) : ViewModel(){

    val context: Context get() = application

    var addUserRetries: Int = 0

    // The country list is fetched once per main screen, whichever start path asks first.
    private var countryListFetched = false

    private val job = Job()
    /**
     * Uses the IO dispatcher, and every coroutine launched here is a child of job, so cancelling
     * job in onCleared stops them all.
     */
    val scope = CoroutineScope(job + Dispatchers.IO)

    val countryLiveData = MutableLiveData<Any>()

    /**
     * Filled once in init; saveLocale uses it to check which languages a country supports.
     */
    private var regions: List<RegionModel> = ArrayList()

    val countryListResult = MutableLiveData<Any>()

    override fun onCleared() {
        job.cancel()
    }

    init {
        // MainActivity starts the fetch once the user is signed in.
        val json: String = AssetReader.readAsset(application, "kayak_countries.json")
        // The anonymous TypeToken subclass keeps the generic type ArrayList<RegionModel> at
        // runtime, so Gson builds RegionModel elements rather than maps.
        regions = Gson().fromJson(json, object : TypeToken<ArrayList<RegionModel>>() {

        }.type)
    }

    fun fetchCountryList() {
        // The flag is set before the coroutine starts, so a second call returns at once even if
        // the first fetch failed or is still running.
        if (countryListFetched) return
        countryListFetched = true
        Logger.log("ipAddress = https://link.travelapp.example/api/v1/country/list")

        scope.launch {
            countryListCoroutine(this@MainViewModel)
        }
    }

    // Sends the first add-user request. ViewModelResultCallback kind 0 builds the body on its retry
    // path, so the request enters that path with the count one below zero: it goes out as count 0,
    // and three retries remain.
    fun addUser() {
        addUserRetries = -1
        ViewModelResultCallback(this, 0).onError(0, "first request")
    }

    fun saveLocale(countryCode: String, languageCode: String) {
        try {
            // An absent or empty preference yields an empty list, and then no country can be
            // selected below.
            val stored = AppSettings.sharedPref.getString("countries", "") ?: ""
            val countryList: List<CountryModel> = if (stored == "") emptyList() else Gson().fromJson(stored, object : TypeToken<List<CountryModel>>() {}.type)
            var filtered = countryList.filter { m -> m.countryCode?.lowercase() == countryCode.lowercase() }
            var selectedCountryCode = countryCode

            var selectedLanguage = languageCode
            // An unknown code falls back to us and en, for example countryCode "xx" with
            // languageCode "fr" becomes "us" and "en".
            if(filtered.isEmpty()){
                selectedCountryCode = "us"
                selectedLanguage = "en"
            }
            // single needs exactly one stored entry matching the code, ignoring case. None or
            // several make it throw, and the catch below then skips saving both the country and
            // the language.
            val selectedCountry = countryList.single{ m -> m.countryCode?.lowercase() == selectedCountryCode.lowercase() }

            var matchingRegions = regions.filter { m -> m.countryCode?.lowercase() == selectedCountryCode.lowercase() }

            // Only the last matching region decides. If its supportedLanguages is null or lacks
            // the language, English is used, so "de" for a region listing only "en" becomes "en".
            // With no matching region the language passes through unchecked.
            if(matchingRegions.isNotEmpty()){
                if(matchingRegions.last().supportedLanguages?.contains(selectedLanguage) != true){
                    selectedLanguage = "en"
                }
            }

            AppSettings.setSelectedCountry(selectedCountry)
            // The region arrived after users/add: report both stored (see ViewModelResultCallback).
            if (AppSettings.getUserId() != null) countryLiveData.postValue(true)

            AppSettings.prefs().edit().putString("language", selectedLanguage).apply()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
    companion object {

        fun detectCountry(model: MainViewModel) {
            // A stored region_obj means the country is already known, and the method then does
            // nothing.
            val storedCountry = AppSettings.sharedPref.getString("region_obj", "") ?: ""
            val country: CountryModel? =
                if (storedCountry != "") JsonParser.fromJson(CountryModel::class.java, storedCountry) else null
            if (country == null) {
                var countryCode = ""
                // TelephonyManager
                try {
                    val telephonyManager: TelephonyManager =
                        model.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    val simCountryCode: String? = telephonyManager.simCountryIso
                    // The SIM code is tried first, and the network code only when the SIM gives no
                    // two-letter code and the phone is not CDMA; for example simCountryIso "GB"
                    // becomes "gb".
                    if (simCountryCode != null && simCountryCode.length == 2) { // SIM country code is available
                        Logger.log("sim country $simCountryCode")
                        countryCode = simCountryCode.lowercase(Locale.ROOT)
                    } else if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                        val networkCode: String? = telephonyManager.networkCountryIso
                        if (networkCode != null && networkCode.length == 2) { // network country code is available
                            Logger.log("network country $networkCode")
                            countryCode = networkCode.lowercase(Locale.ROOT)
                        }
                    }

                } catch (e: Exception) {
                    // A failure here leaves countryCode empty, so the IP lookup below takes over.
                    Logger.logException(e)
                }


                // The default locale's language is passed on in both branches, and saveLocale may
                // still replace it.
                val languageCode = Locale.getDefault().getLanguage()

                if (countryCode.isEmpty()) { //CountryCode from API

                    val client = OkHttpClient()
                    val request = Request.Builder().url(ApiBase.rewrite("https://api.ipify.org?format=json")).build()
                    val callback = LocationLookupCallback(model, languageCode, 1)
                    // enqueue returns at once, and the callback later runs on an OkHttp background
                    // thread.
                    client.newCall(request).enqueue(callback)
                } else {
                    model.saveLocale(countryCode, languageCode)
                }
            }

        }

        // Maps a campaign source and medium to a traffic channel name.
        fun classifySource(utmSource: String, medium: String, referrer: String): String {
            val utm_medium = medium.lowercase(Locale.ROOT)
            val utm_source = utmSource.lowercase(Locale.ROOT)

            // Each list is tested with contains on the lowercased source, so entries match as
            // substrings: "m.facebook.com/ads" matches "facebook".
            val facebook_sources = listOf(
                "facebook",
                "facebook.com",
                "apps.facebook.com",
                "business.facebook.com",
                "free.facebook.com",
                "lm.facebook.com",
                "l.facebook.com",
                "m.facebook.com",
                "mobile.facebook.com",
                "touch.facebook.com",
                "web.facebook.com",
                "fb",
                "fb.me"
            )
            val instagram_sources = listOf(
                "instagram",
                "instagram.com",
                "l.instagram.com",
                "apps.instagram.com",
                "igshopping",
                "ig"
            )
            val google_sources = listOf(
                "google",
                "google.com",
                "google-ads",
                "googleplus",
                "plus.google.com",
                "sites.google.com",
                "googlegroups.com",
                "groups.google.com",
                "play.google.com",
                "lens.google.com",
                "news.google.com",
                "search.google.com",
                "plus.url.google.com",
                "messages.google.com",
                "music.youtube.com",
                "google shopping",
                "m.youtube.com",
                "youtube.com",
                "youtube",
                "goo.gl"
            )
            val bing_sources = listOf(
                "bing-ads",
                "bing"
            )

            // Order settles overlaps: source "fb_google" returns facebook because that test runs
            // first, and medium "organic" with source "google" returns organic.
            if (facebook_sources.any { facebook_source -> utm_source.contains(facebook_source) }) {
                return "facebook"
            }

            // Short entries match widely, so "ig" inside "digital" makes that source instagram.
            if (instagram_sources.any { instagram_source -> utm_source.contains(instagram_source) }) {
                return "instagram"
            }

            // The medium is compared whole, so "Organic" counts after lowercasing but
            // "organic_search" does not.
            if (utm_medium == "organic" || utm_source.contains("google-play")) {
                return "organic"
            }

            // A "gclid=" anywhere in referrer counts as Google. This applies only when no
            // earlier rule matched.
            if (referrer.contains(
                    "gclid="
                ) || google_sources.any { google_source ->
                    utm_source.contains(google_source)
                }
            ) {
                return "google"
            }

            if (bing_sources.any { bing_source ->
                    utm_source.contains(bing_source)
                }) {
                return "bing"
            }

            // Reached when nothing matched, for example with empty source, medium and referrer.
            return "unknown"

        }
    }
}
