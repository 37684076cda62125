package com.fenlatro.app.dataprovider

/**
 * One country of the country-list API. Stored as JSON in pref "region_obj" (the selected one) and
 * in pref "countries" (the whole list); every field may be absent.
 */
data class CountryModel(
    val country: String? = null,
    val countryCode: String? = null,
    val currency: String? = null,
    var currencyCode: String? = null,
    var adsAvailability: Boolean? = null,
    val provider: String? = null
)
