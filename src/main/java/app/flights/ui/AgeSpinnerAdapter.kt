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
 * saved ages from HomeFragment.recentSearches; any other value reads recentDestinations.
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
        val adapterData = ageOptions

        // Wraps the shared ageOptions list, so every spinner offers the same choices.
        val adapter: ArrayAdapter<AgeItem> =
            ArrayAdapter(context, R.layout.spinner_item, adapterData)
        viewHolder.binding.spinner.adapter = adapter

        var personData: AgeItem? = null
        if (this.type == "child") {
            // getOrNull yields null when the position has no saved entry, and the spinner keeps
            // its default first option.
            personData = HomeFragment.recentSearches.getOrNull(viewHolder.bindingAdapterPosition)
        } else {
            personData = HomeFragment.recentDestinations.getOrNull(viewHolder.bindingAdapterPosition)
        }

        val str: Int
        if (this.type == "child") {
            str = R.string.child
        } else {
            str = R.string.infant
        }

        // Numbering is one-based, so position 0 gets the suffix " 1".
        val value = this.context.getString(str) + " " + (viewHolder.bindingAdapterPosition + 1)
        viewHolder.binding.label.setText(value)

        // Set the initial selection based on the person's saved age
        if (personData != null) {
            try {
                // Compare by 'ageText'
                val foundAge = adapterData.indexOfFirst { it.ageText == personData.ageText }
                // Labels are matched because the lap and seat options both carry age "1". A result
                // of -1 means no option has that label, and the default selection stays.
                if (foundAge != -1) {
                    viewHolder.binding.spinner.setSelection(foundAge)
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        // Set the selection listener
        viewHolder.binding.spinner.onItemSelectedListener =
            SpinnerSelectionListener(this, viewHolder, adapterData)
    }
}
