/*
 * The reply of the compare-ads request: its ad list, possibly null.
 */
package com.fenlatro.app.dataprovider

data class CompAdsResponse(
    val inlineItems: List<CompAdsData>?
)
