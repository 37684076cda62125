package app.flights.ui

import android.view.View
import android.widget.AdapterView

class SpinnerSelectionListener(
    val callback: AgeSpinnerAdapter,
    val source: ItemViewHolder,
    val items: ArrayList<Any?>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        // The position is read at selection time rather than stored at construction. pos must be a
        // valid index into items.
        callback.callback(source.currentPosition(), items[pos])
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
