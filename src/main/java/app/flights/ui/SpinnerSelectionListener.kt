/*
 * Reports each age spinner choice to the adapter's callback, together with the row position and
 * the chosen AgeItem.
 */
package app.flights.ui

import android.view.View
import android.widget.AdapterView
import com.fenlatro.app.dataprovider.flight_data.AgeItem

class SpinnerSelectionListener(
    val adapter: AgeSpinnerAdapter,
    val holder: AgeSpinnerAdapter.ItemViewHolder,
    val items: ArrayList<AgeItem>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        // bindingAdapterPosition is read when the selection happens, so it follows the row if it
        // moves; pos indexes items directly.
        adapter.callback(holder.bindingAdapterPosition, items[pos])
    }

    /**
     * Clearing the selection sends nothing.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {}
}
