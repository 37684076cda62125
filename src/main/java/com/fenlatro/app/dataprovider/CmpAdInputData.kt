package com.fenlatro.app.dataprovider

/**
 * Request body of the compare ads: the legs, the passenger kinds and the cabin class.
 */
data class CmpAdInputData(
    val flightData: String?,
    val jsonData: List<CompAdsInput>?,
    val pax: List<String>?,
    val planeclass: String?
)
