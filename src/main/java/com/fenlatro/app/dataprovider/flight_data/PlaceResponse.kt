/*
 * Pairs a nullable status with a nullable list of FLIGHTLOCModel entries.
 */
package com.fenlatro.app.dataprovider.flight_data

import com.fenlatro.app.dataprovider.FLIGHTLOCModel

data class PlaceResponse(
    val status: String?,
    val data: List<FLIGHTLOCModel>?
)
