package com.fenlatro.app.dataprovider

/**
 * One row of the asset kayak_countries.json. fullDomainName is a base URL that ends in "/".
 */
data class RegionModel(
    val countryCode: String? = null,
    val fullDomainName: String? = null,
    val supportedLanguages: List<String>? = null
)
