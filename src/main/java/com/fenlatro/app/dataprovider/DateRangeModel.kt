package com.fenlatro.app.dataprovider

import java.io.Serializable

/**
 * Departure and return dates as yyyy-MM-dd; endDate is empty or null for one way.
 */
data class DateRangeModel(val startDate: String?, val endDate: String?) : Serializable
