/*
 * Logs one impression per adapter position as items scroll into view, for either the offers
 * banners or the compare-price list, depending on kind. Each pass walks the recycler's attached
 * children, maps each to its adapter position, and reports it through the fragment's view model.
 * The fragment's seen-position set keeps a position from being reported twice.
 */
package app.offers.handlers

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.app.logging.Logger

// Records an impression the first time each item becomes visible; any error stops the pass.
class AdImpressionScrollListener(val fragment: OffersFragment, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Kind 0 pairs offersRecycler with banners and seenBannerPositions; every other kind pairs
        // listRecycler with comparePrices and seenComparePositions.
        when (kind) {
            0 -> {
        try {
            var i = 0
            val count = fragment.binding.offersRecycler.childCount
            while (i < count) {
                val child = fragment.binding.offersRecycler.getChildAt(i)!!
                // A child with no adapter position yields -1 and is skipped.
                val adapterPosition = fragment.binding.offersRecycler.getChildAdapterPosition(child)
                // getLocalVisibleRect is true when any part of the child is on screen, so a partly
                // shown item counts.
                if (adapterPosition >= 0 && !fragment.seenBannerPositions.contains(adapterPosition) && child.getLocalVisibleRect(Rect())) {
                    // getOrNull yields null when the position is beyond the banner list, and the
                    // position is still marked seen.
                    fragment.viewModel.callNativeImpression(fragment.banners.getOrNull(adapterPosition))
                    fragment.seenBannerPositions.add(adapterPosition)
                }
                i++
            }
        } catch (e: Exception) {
            Logger.crashReporter.record(e)
        }
            }
            else -> {
        try {
            var i = 0
            val count = fragment.binding.listRecycler.childCount
            while (i < count) {
                val child = fragment.binding.listRecycler.getChildAt(i)
                val adapterPosition = fragment.binding.listRecycler.getChildAdapterPosition(child)
                if (adapterPosition >= 0 && !fragment.seenComparePositions.contains(adapterPosition) && child.getLocalVisibleRect(Rect())) {
                    // Same rule as the banner branch: a position past comparePrices reports null
                    // once, then stays marked.
                    fragment.viewModel.callCmpImpression(fragment.comparePrices.getOrNull(adapterPosition))
                    fragment.seenComparePositions.add(adapterPosition)
                }
                i++
            }
        } catch (e: Exception) {
            Logger.crashReporter.record(e)
        }
            }
        }
    }
}
