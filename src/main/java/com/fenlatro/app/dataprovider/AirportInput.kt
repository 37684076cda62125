/*
 * One trip leg: origin airport, destination airport and date, each a nullable string.
 */
package com.fenlatro.app.dataprovider

data class AirportInput(
    val originAirport: String?,
    val destinationAirport: String?,
    val date: String?
)
