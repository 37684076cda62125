/*
 * One ad item: rank, display texts, links, logo and cost estimate, all nullable; implements
 * Serializable.
 */
package com.fenlatro.app.dataprovider

import java.io.Serializable

data class AdsData(
    val rank: Int?,
    val bookingButtonText: String?,
    val deepLink: String?,
    val cpcEstimate: CPCModel?,
    val site: String?,
    val logoUrl: String?,
    val productType: String?,
    val headline: String?,
    val impressionUrl: String?,
    val description: String?
) : Serializable
