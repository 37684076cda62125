/*
 * Callback for a banner ad tap; data may be null.
 */
package app.offers.handlers

import com.fenlatro.app.dataprovider.AdsData

interface BannerAdListener {
    fun onBannerClick(data: AdsData?)
}
