/*
 * Wraps one preferences file. Callers read and write typed values through companion functions;
 * models are stored as JSON with Gson and read back through JsonParser, and a missing or empty
 * string gives null. context, sharedPref and editor are lateinit and must be set before any call,
 * or it throws UninitializedPropertyAccessException. The writes made here use their own
 * sharedPref.edit() and apply, apart from the shared editor.
 */
package com.fenlatro.app.settings

import android.content.Context
import android.content.SharedPreferences
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.FlightModel
import com.fenlatro.app.dataprovider.FlightUser
import com.fenlatro.app.util.JsonParser
import com.google.gson.Gson

/**
 * The app's one settings store: the SharedPreferences file "FlightM4" that CarRentalBase opens,
 * with one shared editor, and the readers and writers of the values kept there. ProviderFactory
 * builds an instance; everything lives in the companion.
 */
class AppSettings {
    companion object {
        lateinit var context: Context
        lateinit var sharedPref: SharedPreferences

        /**
         * One editor for the whole app: callers put through one editor() call and apply through
         * another, so each must get this same instance.
         */
        @get:JvmName("sharedEditor")
        lateinit var editor: SharedPreferences.Editor

        fun prefs(): SharedPreferences = sharedPref

        fun editor(): SharedPreferences.Editor = editor

        // The selected region, pref "region_obj" (CountryModel JSON).
        fun getSelectedCountry(): CountryModel? {
            val json = sharedPref.getString("region_obj", "") ?: ""
            return if (json == "") null else JsonParser.fromJson(CountryModel::class.java, json)
        }
        val selectedCountry: CountryModel? @JvmName("selectedCountryValue") get() = getSelectedCountry()

        fun setSelectedCountry(country: CountryModel) {
            // apply updates memory at once and writes to disk in the background; Gson leaves null
            // fields out of the JSON.
            sharedPref.edit().putString("region_obj", Gson().toJson(country)).apply()
        }

        // A new region starts a new ads session: the session id, its time and the server cluster go.
        fun resetRegionData() {
            // The three removals go through one apply, so no reader sees only part of the reset.
            sharedPref.edit().remove("sessionIdAds").remove("session_time").remove("cluster_val").apply()
        }

        // Re-reads the file from disk, so values written by another editor are seen.
        fun reload() {
            sharedPref = context.getSharedPreferences("FlightM4", Context.MODE_PRIVATE)
        }

        // The searched flight, pref "flightdata" (FlightModel JSON).
        fun getFlightData(): FlightModel? {
            val json = sharedPref.getString("flightdata", "") ?: ""
            return if (json == "") null else JsonParser.fromJson(FlightModel::class.java, json)
        }
        val flightData: FlightModel? @JvmName("flightDataValue") get() = getFlightData()

        fun saveFlightData(flightModel: FlightModel?) {
            // A null model is written as the text null, which is not empty, so getFlightData hands
            // it to JsonParser.
            sharedPref.edit().putString("flightdata", Gson().toJson(flightModel)).apply()
        }

        // The travellers, pref "FLIGHT_USER" (FlightUser JSON).
        val user: FlightUser?
            get() {
                val json = sharedPref.getString("FLIGHT_USER", "") ?: ""
                return if (json == "") null else JsonParser.fromJson(FlightUser::class.java, json)
            }

        // The user id that users/add/ handed out, pref "new_user_id"; null before registration.
        fun getUserId(): Int? = if (sharedPref.contains("new_user_id")) sharedPref.getInt("new_user_id", -1) else null
        val userId: Int? @JvmName("userIdValue") get() = getUserId()

        // How the app was opened, pref "notif_label": "normal", "push" or "local".
        fun sourceType(): String = sharedPref.getString("notif_label", "normal") ?: "normal"

        // The install channel that the install referrer gave, pref "install_source".
        fun defaultSourceType(): String = sharedPref.getString("install_source", "organic") ?: "organic"
    }
}
