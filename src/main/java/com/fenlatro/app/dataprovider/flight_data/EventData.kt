/*
 * Bundles nine nullable strings into one value; implementing java.io.Serializable lets it be
 * written out and restored as bytes.
 */
package com.fenlatro.app.dataprovider.flight_data

data class EventData(
    val uid: String?,
    val productionAppTitle: String?,
    val route: String?,
    val countryCode: String?,
    val adid: String?,
    val gpsAdid: String?,
    val currency: String?,
    val label: String?,
    val pseudoId: String?
):java.io.Serializable
