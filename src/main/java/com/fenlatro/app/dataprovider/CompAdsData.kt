package com.fenlatro.app.dataprovider

/**
 * One compare-price ad. logoUrl, deepLink and impressionUrl are relative to the region's
 * fullDomainName.
 */
data class CompAdsData(
    val site: String?,
    val logoUrl: String?,
    val deepLink: String?,
    val impressionUrl: String?
)
