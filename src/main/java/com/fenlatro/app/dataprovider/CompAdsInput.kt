package com.fenlatro.app.dataprovider

/**
 * One leg of CmpAdInputData.jsonData; leaveDate is yyyy-MM-dd.
 */
data class CompAdsInput(
    val departure: String?,
    val arrival: String?,
    val leaveDate: String?
)
