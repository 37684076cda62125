/*
 * Shows one of three row kinds in a RecyclerView, chosen once by adapterType: 0 for countries, 1
 * for currencies, and any other value for flight locations. onCreateViewHolder inflates the
 * matching binding. onBindViewHolder then casts both the holder and the item at that position, so
 * items must hold CountryModel for types 0 and 1 and FLIGHTLOCModel otherwise. Country and
 * currency rows check the entry saved under "region_obj" and report taps to a RegionInterface.
 * Location rows report taps to a LocationInterface.
 */
package app.region.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.RegionItemBinding
import app.binding.CashItemBinding
import app.binding.FlightLocItemBinding
import com.fenlatro.app.settings.AppSettings
import app.welretec.LocationInterface
import app.welretec.LocationViewHolder
import app.currency.CurrencyViewHolder
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.google.gson.Gson

/**
 * The primary constructor is private, so the listener arrives through a secondary constructor as a
 * RegionInterface or a LocationInterface. It is stored as Any and narrowed in each binding branch.
 */
class RegionAdapter private constructor(val listener: Any, private val adapterType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows are typed Any because one list serves all three adapter types. RegionActivityCallback
     * edits this list directly and then calls notifyDataSetChanged itself.
     */
    val items = ArrayList<Any>()

    constructor(listener: RegionInterface, adapterType: Int) : this(listener as Any,adapterType)
    /**
     * A location adapter is fixed at type 2, which reaches the else branches below.
     */
    constructor(listener: LocationInterface) : this(listener as Any,2)

    override fun getItemCount(): Int = items.size

    // The whole list is replaced; a null list leaves the adapter empty.
    fun submitList(list: List<Any>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    // Each row uses its position as its view type
    override fun getItemViewType(position: Int): Int {
        // RecyclerView pools holders by view type, so a holder is reused only for the same
        // position. onCreateViewHolder ignores viewType.
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (adapterType) {
            0 -> {
                val viewHolder = holder as CountryViewHolder
                val country = items[position] as CountryModel
                // The saved region is read and parsed again for every bound row. A change to
                // region_obj therefore shows after the next rebind, such as notifyDataSetChanged.
                val regionJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
                val savedRegion = if (regionJson == "") null else Gson().fromJson(regionJson, CountryModel::class.java)
                // Codes compare case-insensitively, so a saved "DE" checks a row with "de". Two
                // null codes also match, since null == null.
                val isSelected = savedRegion != null && savedRegion.countryCode?.lowercase() == country.countryCode?.lowercase()
                viewHolder.binding.let {
                    it.icon.setImageResource(
                        if (isSelected) R.drawable.ic_checked else R.drawable.ic_empty
                    )
                    it.title.text = country.country ?: ""
                    holder.itemView.setOnClickListener {
                        if (listener is RegionInterface) {
                            listener.onRegionSelected(country)
                        }
                    }
                }

            }
            1 -> {
                val viewHolder = holder as CurrencyViewHolder
                val country = items[position] as CountryModel
                val regionJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
                val savedRegion = if (regionJson == "") null else Gson().fromJson(regionJson, CountryModel::class.java)
                // If no region is saved, savedRegion is null and this is true for rows with a null
                // currencyCode. The savedRegion check below keeps such rows unchecked.
                val isSelected = savedRegion?.currencyCode==country.currencyCode
                viewHolder.binding.let {
                    if (isSelected && savedRegion != null){
                        it.iconImage.setImageResource(
                            if (isSelected) R.drawable.ic_checked else R.drawable.ic_empty
                        )
                    }else{
                        it.iconImage.setImageResource(R.drawable.ic_empty
                        )
                    }

                    it.subtitleText.text = country.currency ?: ""
                    it.titleText.text = country.currencyCode ?: ""
                    holder.itemView.setOnClickListener{
                        if (listener is RegionInterface){
                            // savedRegion is null when no region has been saved.
                            listener.onCurrencySelected(country,savedRegion)
                        }
                    }
                }

            }
            else -> {
                val viewHolder = holder as LocationViewHolder
                val location = items[position] as FLIGHTLOCModel
                (listener as LocationInterface).let { locationListener ->
                    viewHolder.binding.setLocation(location) // Bind the new data
                    // take(3) keeps at most the first three characters, so "ABCD" is shown as
                    // "(ABC)".
                    viewHolder.binding.countryText.text = "(${location.airportCode?.take(3)})"
                    viewHolder.binding.rootLayout.setOnClickListener{locationListener.onClick(location)}
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only adapterType picks the layout: type 0 inflates region_item, type 1 inflates
        // cash_item, and any other type inflates flight_loc_item.
        return when (adapterType){
            0 -> {
                val binding = DataBindingUtil.inflate<RegionItemBinding>(
                    LayoutInflater.from(parent!!.getContext()), R.layout.region_item, parent, false,
                    DataBindingUtil.getDefaultComponent()
                )
                CountryViewHolder(binding)
            }
            1 -> {
                val binding = DataBindingUtil.inflate<CashItemBinding>(
                    LayoutInflater.from(parent!!.getContext()), R.layout.cash_item, parent, false,
                    DataBindingUtil.getDefaultComponent()
                )

                CurrencyViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<FlightLocItemBinding>(
                    LayoutInflater.from(parent!!.getContext()), R.layout.flight_loc_item,
                    parent, false,
                    DataBindingUtil.getDefaultComponent()
                )
                LocationViewHolder(binding)
            }
        }
    }


}
