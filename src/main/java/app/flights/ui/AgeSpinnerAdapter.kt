package app.flights.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemAgeBinding
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.flight_data.AgeItem
import com.fenlatro.app.logging.Logger

/**
 * Shows one spinner per entry of selectedAges, all offering ageOptions. A type of "child" reads
 * saved ages from HomeFragment.childAges; any other value reads infantAges.
 */
class AgeSpinnerAdapter(
    val context: Context,
    val type: String,
    val callback: (Int, AgeItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Selected age of each passenger; one spinner is shown per entry
    val selectedAges = ArrayList<AgeItem>()

    // Options offered by every spinner
    val ageOptions = ArrayList<AgeItem>()

    inner class ItemViewHolder(
        val binding: ItemAgeBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemAgeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // Return the number of passengers to create spinners for
        return selectedAges.size
    }

    override
    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder: ItemViewHolder = holder as ItemViewHolder
        val context = viewHolder.binding.root.context

        // Spinner options
        // Wraps the shared ageOptions list, so every spinner offers the same choices.
        val adapter: ArrayAdapter<AgeItem> =
            ArrayAdapter(context, R.layout.spinner_item, ageOptions)
        viewHolder.binding.spinner.adapter = adapter

        var savedAge: AgeItem? = null
        if (this.type == "child") {
            // getOrNull yields null when the position has no saved entry, and the spinner keeps
            // its default first option.
            savedAge = HomeFragment.childAges.getOrNull(viewHolder.bindingAdapterPosition)
        } else {
            savedAge = HomeFragment.infantAges.getOrNull(viewHolder.bindingAdapterPosition)
        }

        val labelRes: Int
        if (this.type == "child") {
            labelRes = R.string.child
        } else {
            labelRes = R.string.infant
        }

        // Numbering is one-based, so position 0 gets the suffix " 1".
        val label = this.context.getString(labelRes) + " " + (viewHolder.bindingAdapterPosition + 1)
        viewHolder.binding.label.setText(label)

        // Set the initial selection based on the person's saved age
        if (savedAge != null) {
            try {
                // Compare by 'ageText'
                val index = ageOptions.indexOfFirst { it.ageText == savedAge.ageText }
                // Labels are matched because the lap and seat options both carry age "1". A result
                // of -1 means no option has that label, and the default selection stays.
                if (index != -1) {
                    viewHolder.binding.spinner.setSelection(index)
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }

        // Set the selection listener
        viewHolder.binding.spinner.onItemSelectedListener =
            SpinnerSelectionListener(this, viewHolder, ageOptions)
    }
}
