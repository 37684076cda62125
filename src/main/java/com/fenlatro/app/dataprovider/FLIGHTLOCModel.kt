package com.fenlatro.app.dataprovider

import java.io.Serializable

/**
 * One airport or city of the autocomplete API and of the recent-airports pref "airportsearch".
 */
data class FLIGHTLOCModel(
    val airportName: String?,
    val airportCode: String?,
    val cityName: String?,
    val country: String?,
    val region: String?,
    val latitude: Double?,
    val longitude: Double?,
    val countryCode: String?,
    val type: String?,
    val locationid: Int?,
    val timezone: String?,
    val utc: String?
) : Serializable
