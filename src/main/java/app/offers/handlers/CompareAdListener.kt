/*
 * Callback for a compare-price ad tap; data may be null.
 */
package app.offers.handlers

import com.fenlatro.app.dataprovider.CompAdsData

interface CompareAdListener {
    fun onCompareClick(data: CompAdsData?)
}
