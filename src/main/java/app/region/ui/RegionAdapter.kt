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
 * adapterType fixes the row kind for the whole list: 0 shows countries, 1 shows currencies, and
 * any other value shows locations. The LocationInterface constructor always uses 2.
 */
class RegionAdapter private constructor(val listener: Any, private val adapterType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<Any>()

    constructor(listener: RegionInterface, adapterType: Int) : this(listener as Any,adapterType)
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
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (adapterType) {
            0 -> {
                val i = holder as CountryViewHolder
                val aa = items[position] as CountryModel
                // The saved region is read from JSON under "region_obj" on every bind. An empty
                // string means no saved region, so no row is checked.
                val regionJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
                val showAds = if (regionJson == "") null else Gson().fromJson(regionJson, CountryModel::class.java)
                // Country codes are compared case-insensitively. A row with a null code is checked
                // only when the saved code is also null.
                val shd = showAds != null && showAds.countryCode?.lowercase() == aa.countryCode?.lowercase()
                holder.binding.let {
                    it.icon.setImageResource(
                        if (shd) R.drawable.ic_checked else R.drawable.ic_empty
                    )
                    it.title.text = aa.country ?: ""
                    holder.itemView.setOnClickListener {
                        if (listener is RegionInterface) {
                            listener.onRegionSelected(aa)
                        }
                    }
                }

            }
            1 -> {
                val i = holder as CurrencyViewHolder
                val aa = items[position] as CountryModel
                val regionJson = AppSettings.sharedPref.getString("region_obj", "") ?: ""
                val showAds = if (regionJson == "") null else Gson().fromJson(regionJson, CountryModel::class.java)
                // If no region is saved, showAds is null and this is true for rows with a null
                // currencyCode. The showAds check below keeps such rows unchecked.
                val shd = showAds?.currencyCode==aa.currencyCode
                holder.binding.let {
                    if (shd && showAds != null){
                        it.iconImage.setImageResource(
                            if (shd) R.drawable.ic_checked else R.drawable.ic_empty
                        )
                    }else{
                        it.iconImage.setImageResource(R.drawable.ic_empty
                        )
                    }

                    it.subtitleText.text = aa.currency ?: ""
                    it.titleText.text = aa.currencyCode ?: ""
                    holder.itemView.setOnClickListener{
                        if (listener is RegionInterface){
                            // showAds is null when no region has been saved.
                            listener.onCurrencySelected(aa,showAds)
                        }
                    }
                }

            }
            else -> {
                val i = holder as LocationViewHolder
                val aa = items[position] as FLIGHTLOCModel
                (listener as LocationInterface).let { list ->
                    i.binding.setLocation(aa) // Bind the new data
                    // This shows at most three characters, so "LHRX" becomes "(LHR)". A null code
                    // prints "(null)".
                    i.binding.countryText.text = "(${aa.airportCode?.take(3)})"
                    i.binding.rootLayout.setOnClickListener{list.onClick(aa)}
                }
            }
        }
    }

    /**
     * The layout depends only on adapterType and never on viewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (adapterType){
            0 -> {
                val vDB = DataBindingUtil.inflate<RegionItemBinding>(
                    LayoutInflater.from(parent!!.getContext()), R.layout.region_item, parent, false,
                    DataBindingUtil.getDefaultComponent()
                ) as RegionItemBinding
                CountryViewHolder(vDB)
            }
            1 -> {
                val vDB = DataBindingUtil.inflate<CashItemBinding>(
                    LayoutInflater.from(parent!!.getContext()), R.layout.cash_item, parent, false,
                    DataBindingUtil.getDefaultComponent()
                ) as CashItemBinding

                CurrencyViewHolder(vDB)
            }
            else -> {
                val vDB = DataBindingUtil.inflate<FlightLocItemBinding>(
                    LayoutInflater.from(parent!!.getContext()), R.layout.flight_loc_item,
                    parent, false,
                    DataBindingUtil.getDefaultComponent()
                ) as FlightLocItemBinding
                LocationViewHolder(vDB)
            }
        }
    }


}
