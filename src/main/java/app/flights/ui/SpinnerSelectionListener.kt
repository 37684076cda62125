package app.flights.ui

import android.view.View
import android.widget.AdapterView
import com.fenlatro.app.dataprovider.flight_data.AgeItem

class SpinnerSelectionListener(
    val callback: AgeSpinnerAdapter,
    val source: AgeSpinnerAdapter.ItemViewHolder,
    val items: ArrayList<AgeItem>
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>, view: View, pos: Int, id: Long) {
        // The position is read at selection time rather than stored at construction. pos must be a
        // valid index into items.
        callback.callback(source.bindingAdapterPosition, items[pos])
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
