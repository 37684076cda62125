package com.fenlatro.app.dataprovider

/**
 * Dates (yyyy-MM-dd) and times of a range, read from pref "date_model".
 */
data class SelectedDateModel(val startDate: String?, val endDate: String?, val startTime: String?, val endTime: String?)
