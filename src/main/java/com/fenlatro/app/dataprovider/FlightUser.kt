/*
 * Holds passenger counts by age group and cabin class, all nullable, plus optional age lists that
 * default to null; Serializable.
 */
package com.fenlatro.app.dataprovider

import com.fenlatro.app.dataprovider.flight_data.AgeItem
import java.io.Serializable

data class FlightUser(var adult: Int?, var children: Int?, var infants:Int?, var planeclass:Int?, var childAgeList: List<AgeItem>? = null, var infantAgeList: List<AgeItem>? = null): Serializable
