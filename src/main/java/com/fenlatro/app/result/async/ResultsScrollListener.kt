/*
 * Runs on every scroll event, checking each attached child against the adapter's items and the
 * activity's seenAds collection.
 */
package com.fenlatro.app.result.async

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import app.result.async.AdsAdapter
import com.fenlatro.app.result.ResultsActivity

/**
 * Records an impression the first time each ad card is on screen; seenAds keeps the ads already
 * recorded.
 */
class ResultsScrollListener(val activity: ResultsActivity, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The adapter must be an AdsAdapter, or the cast throws ClassCastException.
        val items = (activity.adapterLazy.value as AdsAdapter).items
        for (i in 0 until recyclerView.childCount) {
            val child = recyclerView.getChildAt(i)
            // A child with no adapter position gives -1, which getOrNull turns into a skip.
            val item = items.getOrNull(recyclerView.getChildAdapterPosition(child)) ?: continue
            if (!activity.seenAds.contains(item) && child.getLocalVisibleRect(Rect())) {
                activity.viewModel.callImpression(item)
                activity.seenAds.add(item)
            }
        }
    }
}
