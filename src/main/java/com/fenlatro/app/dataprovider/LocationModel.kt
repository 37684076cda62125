/*
 * Describes one location as an immutable value whose fields are all nullable, including a nested
 * ScoreModel.
 */
package com.fenlatro.app.dataprovider

import java.io.Serializable

/**
 * Java serialization works only if overallScore is null or its ScoreModel is serializable too.
 */
data class LocationModel(

        val originCenter: String?,
        val originSearch: String?,
        val address: String?,
        val city: String?,
        val lat: Double?,
        val lon: Double?,
        val locCategory: String?,
        val locType: String?,
        val airportCode: String?,
        val ctid: String?,
        val cc: String?,
        val overallScore: ScoreModel?

) : Serializable
