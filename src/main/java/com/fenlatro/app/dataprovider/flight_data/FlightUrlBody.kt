/*
 * Holds eleven non-null strings describing a flight search, from route and dates to cabin and
 * locale; passenger counts are strings too.
 */
package com.fenlatro.app.dataprovider.flight_data

data class FlightUrlBody(
    val label: String,
    val languageCode: String,
    val countryCode: String,
    val currencyCode: String,
    val origin: String,
    val destination: String,
    val departureDate: String,
    val returnDate: String,
    val cabinClass: String,
    val adults: String,
    val children: String
):java.io.Serializable
