/*
 * Shows price-comparison ads as cards, each with a logo, and the whole card is clickable. Each
 * bind reads and parses the bundled countries asset. It picks the first region matching the
 * selected country, defaulting to "us", and builds the logo URL from that region's domain and the
 * ad's logo URL. ImageUtils then loads the logo, and a tap anywhere on the card passes the bound
 * item to the listener.
 */
package app.offers.handlers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.app.util.AssetReader
import app.binding.CompareAdsItemBinding
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.dataprovider.CompAdsData
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.util.JsonParser
import com.fenlatro.app.settings.AppSettings
import images.ImageUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ComparePriceAdapter(
    val context: Context?,
    val listener: CompareAdListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller fills this list and is responsible for notifying the adapter after changes.
     */
    val items = ArrayList<CompAdsData>()

    /**
     * There is no getItemViewType override, so every row shares one view type and holders are
     * recycled across positions.
     */
    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CompareAdsItemBinding.inflate(
            inflater,
            parent,
            false
        )
        return CompareViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        val logoUrl = item.logoUrl


        // Lowercased, so "FR" matches "fr" in the asset; defaults to "us" when no country code is
        // set.
        val country = AppSettings.getSelectedCountry()?.countryCode?.lowercase() ?: "us"

        val json = context?.let {
            AssetReader.readAsset(
                it,
                "kayak_countries.json"
            )
        }

        val gson = Gson()

        val type = object : TypeToken<List<RegionModel>>() {}.type

        // The type token keeps List<RegionModel> at runtime so Gson builds typed elements rather
        // than generic maps.
        val regions: List<RegionModel> = gson.fromJson(json, type)

        val matchingRegions = ArrayList<RegionModel>()

        // Keeps every region with the same lowercased code, but only the first is used below, so
        // asset order decides the domain.
        for (region in regions) {
            val code = region.countryCode?.lowercase()
            if (code == country) {
                matchingRegions.add(region)
            }
        }

        // Null when no region in the asset matches the selected country code.
        val domain = matchingRegions.firstOrNull()?.fullDomainName


        // With no matching region the domain is an empty string.
        val validImage = JsonParser.buildLogoUrl(domain ?:"",logoUrl)

        Logger.log("adslogo111 ${validImage}")
        when (holder) {
            is CompareViewHolder -> {
                val binding = holder.binding
                // The context is asserted non-null here, although the asset read above tolerates a
                // null context.
                ImageUtils.loadImage(binding.iconImage, context!!, validImage)
                // Since holders are reused across positions, the listener is reset on every bind
                // so the click reports the current item.
                binding.root.setOnClickListener {
                    listener.onCompareClick(item)
                }
            }

        }
    }
}
