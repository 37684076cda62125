/*
 * Holds flight input for ads: trip legs, passenger entries and cabin class, all nullable.
 */
package com.fenlatro.app.dataprovider

data class AdInputData(
    val legs: List<AirportInput>?,
    val passengers: List<String>?,
    val cabinClass: String?
)
