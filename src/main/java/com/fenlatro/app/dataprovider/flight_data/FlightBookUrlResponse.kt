/*
 * Gson maps the url, status and message JSON keys onto these fields; a missing key leaves its
 * field null.
 */
package com.fenlatro.app.dataprovider.flight_data

import com.google.gson.annotations.SerializedName

data class FlightBookUrlResponse(
    @field:SerializedName("url")
    val url: String? = null,

    @field:SerializedName("status")
    val status: String? = null,

    @field:SerializedName("message")
    val message: String? = null
)
