package app.offers.handlers

import app.events.DataResult
import app.events.hide
import app.events.show
import app.logging.Logger
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.CompAdsData

class OffersUpdateCallback(val fragment: OffersFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
        // The value must be a non-null Boolean; anything else throws here.
        val isLoading = value as Boolean
        // Loading shows the shimmer and app bar and hides the scroll content; finishing reverses
        // all four.
        if (isLoading) {
            fragment.binding.shimmerLayout.show()
            fragment.binding.shimmerLayout.startShimmer()
            fragment.binding.appBarOffers.show()
            fragment.binding.nestedScroll.hide()
        } else {
            fragment.binding.shimmerLayout.hide()
            fragment.binding.shimmerLayout.stopShimmer()
            fragment.binding.nestedScroll.show()
            fragment.binding.appBarOffers.hide()
        }
            }
            1 -> {
        (value as DataResult<List<AdsData>>).data?.also { images ->
            if (images.isEmpty()){
                fragment.binding.llBannerOffer.hide()
                fragment.binding.appBarOffers.hide()
            }else{
                fragment.binding.llBannerOffer.show()
                fragment.binding.appBarOffers.show()
            }
            // Cleared and refilled in place, so anything holding this list sees the new items.
            fragment.banners.apply {
                clear()
                addAll(images)
            }
            fragment.compareAdapterLazy.value.apply {
                items.clear()
                items.addAll(images)
                notifyDataSetChanged()
            }
            Logger.info("adslist size ${images.size}")
        }
            }
            else -> {
        (value as DataResult<List<CompAdsData>>).data?.also { images ->
            if (images.isEmpty()){
                fragment.binding.cvCompare.hide()
            }else{
                fragment.binding.cvCompare.show()
            }
            fragment.comparePrices.apply {
                clear()
                addAll(images)
            }
            fragment.bannerAdapterLazy.value.apply {
                items.clear()
                items.addAll(images)
                notifyDataSetChanged()
            }
            Logger.info("compareAds size ${images.size}")
        }
            }
        }
    }
}
