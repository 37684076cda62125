package com.fenlatro.app.dataprovider

import java.io.Serializable

/**
 * The flight searched: from, to and dates. Travels in Intents as extra "data".
 */
data class FlightModel(var from: FLIGHTLOCModel?, var to: FLIGHTLOCModel?, var date: DateRangeModel?) : Serializable
