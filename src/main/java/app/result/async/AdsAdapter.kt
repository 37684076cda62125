/*
 * Shows ad items in a RecyclerView. ResultsActivityCallback fills the public items list and
 * refreshes the adapter. Each bound row loads a logo, binds the AdsData and gives its booking
 * button a ClickDispatcher. The logo address is built on each bind: it reads a JSON region asset,
 * picks the region whose country code matches the selected country, and puts that region's domain
 * in front of the item's logo path.
 */
package app.result.async

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.app.util.AssetReader
import app.binding.ItemLoaderAdBinding
import app.flights.ui.ClickDispatcher
import images.ImageUtils
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.result.ResultViewmodel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AdsAdapter(
    val context: Context?,
    viewModel: ResultViewmodel,
    val listener: (Any?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<AdsData>()

    /**
     * Every position is its own view type, so onCreateViewHolder runs once per position and no
     * holder is reused for another position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val adsViewHolder = holder as AdsViewHolder
        val item = items[position]
        val logoUrl = item.logoUrl

        val countryModel = AppSettings.getSelectedCountry()
        val countryCode = countryModel?.countryCode?.lowercase() ?: "us"

        val regionsJson =
            context?.let { AssetReader.readAsset(it, "kayak_countries.json") }
        val gson = Gson()
        val listType = object : TypeToken<List<RegionModel>>() {}.type

        val allRegions: List<RegionModel> = gson.fromJson(regionsJson, listType)

        // Null when no region in the asset matches the country code.
        val currentRegion =
            allRegions.filter { it.countryCode?.lowercase() == countryCode }
                .firstOrNull()
        // Both codes are lowercased before they are compared, with "us" used when no country is
        // selected. When no region matches, the prefix is empty and the logo path is loaded as is.
        val finalUrl = (currentRegion?.fullDomainName ?: "") + logoUrl
        Logger.log("adslogo ${finalUrl}")
        ImageUtils.loadImage(adsViewHolder.binding.icon, context!!, finalUrl)

        adsViewHolder.binding.setAdsData(item)

        adsViewHolder.binding.bookingButton.setOnClickListener(
            ClickDispatcher(
                this, item, 5
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val density = parent.context.resources.displayMetrics.density
        val binding =
            ItemLoaderAdBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

        val params = binding.root.layoutParams

        params.width = ViewGroup.LayoutParams.MATCH_PARENT

        // The width depends on the item count at the moment the holder is created. A single item
        // fills the parent, and more than one gets a fixed 350 dp, for example 700 px at density
        // 2.0.
        if (items.size > 1) params.width = (density * 350).toInt()

        binding.root.layoutParams = params

        return AdsViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
