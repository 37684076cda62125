/*
 * Restores the airport search history from AppSettings.sharedPref with Gson. A missing or empty
 * value returns null, not an empty list.
 */
package com.fenlatro.app.util

import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object SessionManager {
    // The recent airports the airport search stores under "airportsearch", newest first; null
    // when none are stored.
    fun getAirportSearch(): List<FLIGHTLOCModel>? {
        val json = AppSettings.sharedPref.getString("airportsearch", "") ?: ""
        if (json.isEmpty()) return null
        // The TypeToken keeps the element type, so the items come back as FLIGHTLOCModel.
        return Gson().fromJson<List<FLIGHTLOCModel>>(json, object : TypeToken<List<FLIGHTLOCModel>>() {}.type)
    }
}
