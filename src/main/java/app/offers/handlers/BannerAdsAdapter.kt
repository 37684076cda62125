/*
 * Shows banner ads as cards, each with a logo, the ad's bound data and a booking button. On each
 * bind it reads the bundled countries asset, parses it with Gson into RegionModel entries, and
 * takes the first entry whose country code matches the selected country. That region's domain and
 * the ad's logo URL go to JsonParser.buildLogoUrl, and ImageUtils loads the result into the card.
 * A booking tap hands the bound ad to the listener.
 */
package app.offers.handlers

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.app.util.AssetReader
import app.binding.BannerLayoutBinding
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.RegionModel
import images.ImageUtils
import com.fenlatro.app.offers.OfferViewModel
import com.fenlatro.app.util.JsonParser
import com.fenlatro.app.settings.AppSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BannerAdsAdapter(
    val context: Context?,
    val listener: BannerAdListener,
    viewModel: OfferViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The caller fills this list and must notify the adapter itself, since nothing in this class
     * calls a notify method.
     */
    val items = ArrayList<AdsData>()

    override fun getItemCount(): Int = items.size

    /**
     * Each position is its own view type, so RecyclerView only reuses a holder for the position it
     * was created for; five ads give types 0 to 4.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BannerLayoutBinding.inflate(inflater, parent, false)
        return BannerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        val logoUrl = item.logoUrl

        // Lowercased, so "DE" becomes "de"; falls back to "us" when no country is selected or it
        // has no code.
        val country = AppSettings.getSelectedCountry()
            ?.countryCode?.lowercase() ?: "us"

        val json = context?.let {

            AssetReader.readAsset(
                it,
                "kayak_countries.json"
            )
        }

        val gson = Gson()

        // The anonymous TypeToken subclass keeps the generic List<RegionModel> type at runtime, so
        // Gson builds RegionModel elements.
        val type = object : TypeToken<List<RegionModel>>() {}.type

        val regions: List<RegionModel> = gson.fromJson(json, type)

        val matchingRegions = ArrayList<RegionModel>()

        // Both sides are lowercased, so matching ignores case; a region with a null code never
        // matches, because country is never null.
        for (region in regions) {
            val code = region.countryCode?.lowercase()
            if (code == country) {
                matchingRegions.add(region)
            }
        }

        // Null when no region in the asset matches the selected country code.
        val domain = matchingRegions.firstOrNull()?.fullDomainName

        // An empty domain is passed when no region matched.
        val validImage = JsonParser.buildLogoUrl(domain ?:"",logoUrl)


        Logger.log("adslogo ${validImage}")

        // onCreateViewHolder only creates BannerViewHolder, so this branch runs for every bound
        // holder.
        when (holder) {
            is BannerViewHolder -> {
                val binding = holder.binding
                ImageUtils.loadImage(binding.imageView, context!!, validImage)
                binding.setAds(item)
                binding.bookingButton.setOnClickListener {
                    listener.onBannerClick(item)
                }
            }
        }
    }
}
