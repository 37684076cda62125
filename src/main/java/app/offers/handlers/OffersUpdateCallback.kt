/*
 * Applies updates to the offers screen, chosen by kind: 0 toggles the loading shimmer, 1 loads
 * banner ads and any other kind loads compare-price ads. The list branches replace the fragment's
 * list and the adapter's items together, so that positions seen by the scroll listener index the
 * same data the adapter shows. A result whose data is null leaves the screen unchanged.
 */
package app.offers.handlers

import app.events.DataResult
import app.events.hide
import app.events.show
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.CompAdsData

class OffersUpdateCallback(val fragment: OffersFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
        // The value must be a Boolean here, or the cast throws.
        val isLoading = value as Boolean
        if (isLoading) {
            fragment.binding.loadingShimmer.show()
            fragment.binding.loadingShimmer.startShimmer()
            fragment.binding.emptyContainer.show()
            fragment.binding.scrollContainer.hide()
        } else {
            fragment.binding.loadingShimmer.hide()
            fragment.binding.loadingShimmer.stopShimmer()
            fragment.binding.scrollContainer.show()
            fragment.binding.emptyContainer.hide()
        }
            }
            1 -> {
        (value as DataResult<List<AdsData>>).data?.also { ads ->
            if (ads.isEmpty()){
                // An empty ad list hides the first card and the empty container; a non-empty one
                // shows both.
                fragment.binding.firstCard.hide()
                fragment.binding.emptyContainer.hide()
            }else{
                fragment.binding.firstCard.show()
                fragment.binding.emptyContainer.show()
            }
            // The list is cleared and refilled rather than replaced, so other code holding this
            // list sees the new ads.
            fragment.banners.apply {
                clear()
                addAll(ads)
            }
            fragment.bannerAdapterLazy.value.apply {
                items.clear()
                items.addAll(ads)
                // notifyDataSetChanged redraws every row after the full swap.
                notifyDataSetChanged()
            }
            Logger.info("adslist size ${ads.size}")
        }
            }
            else -> {
        (value as DataResult<List<CompAdsData>>).data?.also { compareAds ->
            if (compareAds.isEmpty()){
                // Only the second card's visibility depends on whether compare ads are present.
                fragment.binding.secondCard.hide()
            }else{
                fragment.binding.secondCard.show()
            }
            fragment.comparePrices.apply {
                clear()
                addAll(compareAds)
            }
            fragment.compareAdapterLazy.value.apply {
                items.clear()
                items.addAll(compareAds)
                notifyDataSetChanged()
            }
            Logger.info("compareAds size ${compareAds.size}")
        }
            }
        }
    }
}
