/*
 * Turns each SearchField action from the fragment's view model into UI work on the HomeFragment it
 * wraps. That work opens calendars or place pickers, shows a cabin-class or passenger bottom
 * sheet, swaps the route, starts a search, or leaves for hotel or car offers. All state lives on
 * the fragment and its view model, and this class only reads and writes it. The two navigate
 * branches share one path: they take a country code from saved preferences, find its region in a
 * bundled JSON asset, log an analytics exit event and open a deep link built from that region.
 */
package app.flights.ui

import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenlatro.app.util.AssetReader
import app.binding.UserLayoutBinding
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.util.JsonParser
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.fenlatro.app.dataprovider.MessageEvent
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.welretec.WelreTecActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.collectLatest

class ViewModelFlowCollector(
    private val fragment: HomeFragment
) {
    suspend fun collect() {
        // collectLatest cancels the handling of an earlier action still in progress when a newer
        // one arrives, so only the latest action is sure to finish.
        fragment.viewModel.events.collectLatest { action ->
            when (action) {

                // The argument picks which date the calendar edits: 0 for the outbound date, 1 for
                // the return date.
                SearchField.FROMDATE -> fragment.openCalendar(0)
                SearchField.TODATE -> fragment.openCalendar(1)
                SearchField.CLASS -> {
                    fragment.externalRedirect = true

                    // The cabin-class sheet is built and wired only on first use and then cached
                    // on the fragment, so later opens reuse the same views and listeners.
                    if (fragment.cabinClassPicker == null) {
                        fragment.cabinClassPicker = BottomSheetDialog(fragment.requireContext(), R.style.AppBottomSheetDialogTheme)
                        fragment.cabinClassPicker!!.setContentView(R.layout.classlayout)

                        val doneText = fragment.cabinClassPicker?.findViewById<TextView>(R.id.sort_hotel_expand)
                        val economyText = fragment.cabinClassPicker?.findViewById<TextView>(R.id.popular)
                        val premiumText = fragment.cabinClassPicker?.findViewById<TextView>(R.id.price_low_to_high)
                        val businessText = fragment.cabinClassPicker?.findViewById<TextView>(R.id.price_high_to_low)
                        val firstText = fragment.cabinClassPicker?.findViewById<TextView>(R.id.rating_high_to_low)
                        val economyIndicator = fragment.cabinClassPicker?.findViewById<AppCompatImageView>(R.id.popular_indicator)
                        val premiumIndicator = fragment.cabinClassPicker?.findViewById<AppCompatImageView>(R.id.price_low_to_high_indicator)
                        val businessIndicator = fragment.cabinClassPicker?.findViewById<AppCompatImageView>(R.id.price_high_to_low_indicator)
                        val firstIndicator = fragment.cabinClassPicker?.findViewById<AppCompatImageView>(R.id.rating_high_to_low_indicator)

                        doneText?.setOnClickListener(SelectionClickListener(fragment, fragment.flightClass))
                        // Marks the indicator that matches the fragment's current flightClass
                        // before the sheet is first shown.
                        HomeFragment.setIndicatorImages(fragment.flightClass, economyIndicator, premiumIndicator, businessIndicator, firstIndicator)

                        // Each row's label and indicator carry the same class index: 3 for the
                        // first row, then 0, 1 and 2. A tap on the indicator is forwarded with
                        // that index, so both targets select the same class.
                        economyText?.setOnClickListener(CabinClassClickListener(fragment, economyIndicator, premiumIndicator, businessIndicator, firstIndicator, 3))
                        economyIndicator?.setOnClickListener(ClickForwardListener(economyText, 3))

                        premiumText?.setOnClickListener(CabinClassClickListener(fragment, economyIndicator, premiumIndicator, businessIndicator, firstIndicator, 0))
                        premiumIndicator?.setOnClickListener(ClickForwardListener(premiumText, 0))

                        businessText?.setOnClickListener(CabinClassClickListener(fragment, economyIndicator, premiumIndicator, businessIndicator, firstIndicator, 1))
                        businessIndicator?.setOnClickListener(ClickForwardListener(businessText, 1))

                        firstText?.setOnClickListener(CabinClassClickListener(fragment, economyIndicator, premiumIndicator, businessIndicator, firstIndicator, 2))
                        firstIndicator?.setOnClickListener(ClickForwardListener(firstText, 2))
                    }
                    fragment.cabinClassPicker?.show()
                }
                SearchField.USER -> {
                    fragment.externalRedirect = true
                    // The age lists are seeded from flightUser only when no passenger sheet exists
                    // yet. On later opens the view model keeps whatever ages it already holds, and
                    // the sheet itself is rebuilt every time.
                    if (fragment.passengerPicker != null) {
                        fragment.passengerPicker = null
                    } else {
                        fragment.viewModel.childAgeItemsLive.value = fragment.flightUser?.childAgeList ?: emptyList()
                        fragment.viewModel.lapAgeItemsLive.value = fragment.flightUser?.infantAgeList ?: emptyList()
                    }

                    fragment.passengerPicker = BottomSheetDialog(fragment.requireContext(), R.style.AppBottomSheetDialogTheme)
                    val passengerBinding = DataBindingUtil.inflate<UserLayoutBinding>(
                        fragment.layoutInflater,
                        R.layout.user_layout,
                        null,
                        false
                    )
                    // Binding the view model with the fragment as lifecycle owner lets the layout
                    // observe the LiveData counts set below.
                    passengerBinding.setViewModel(fragment.viewModel)
                    passengerBinding.lifecycleOwner = fragment

                    fragment.passengerPicker?.setContentView(passengerBinding.root)

                    // Opens the sheet fully expanded rather than at its peek height, so all
                    // passenger controls are visible at once.
                    fragment.passengerPicker?.let { dialog ->
                        dialog.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                    }

                    // Both age lists reuse the fragment's lazily created adapters, so a rebuilt
                    // sheet shows the same adapter instances.
                    passengerBinding.childAgeRecycler?.apply {
                        layoutManager = LinearLayoutManager(fragment.requireContext())
			            adapter = fragment.childAgeAdapter.value
                    }

                    passengerBinding.infantAgeRecycler?.apply {
                        layoutManager = LinearLayoutManager(fragment.requireContext())
			            adapter = fragment.infantAgeAdapter.value
                    }

                    // Listener mode 0 is attached to Cancel and mode 1 to Done, and the shared
                    // listener class tells them apart by that value.
                    passengerBinding.passengerCancel?.setOnClickListener(PassengerDialogListener(fragment,0))
                    // Without a saved flightUser the counts default to 1 adult, 0 children and 0
                    // infants.
                    fragment.viewModel.adultsLive.value = fragment.flightUser?.adult ?: 1
                    fragment.viewModel.childrenLive.value = fragment.flightUser?.children ?: 0
                    fragment.viewModel.infantsLive.value = fragment.flightUser?.infants ?: 0

                    // Recomputes the total only after all three counts are set, so it never sees a
                    // half-updated set.
                    fragment.viewModel.computeTotalPassengers()
                    passengerBinding.passengerDone?.setOnClickListener(PassengerDialogListener(fragment,1))

                    fragment.passengerPicker?.show()
                }
                SearchField.FROMPLACE -> fragment.openPlacePicker(WelreTecActivity.FLIGHT_FROM)
                SearchField.TOPLACE -> fragment.openPlacePicker(WelreTecActivity.FLIGHT_TO)
                SearchField.SWAP -> {
                    val flightFrom:FLIGHTLOCModel? = fragment.flightModel?.from
                    val flightTo:FLIGHTLOCModel? = fragment.flightModel?.to
                    val gson = Gson()
                    // The JSON is built only for the log lines that follow.
                    val fromText = gson.toJson(flightFrom)
                    val toText = gson.toJson(flightTo)
                    Logger.log("changeFocus = $fromText")
                    Logger.log("changeFocus = $toText")
                    // If flightModel is null both ends read as null and the safe calls skip the
                    // writes. The event below is still posted, carrying a null model.
                    fragment.flightModel?.from = flightTo
                    fragment.flightModel?.to = flightFrom
                    // Posts DestChangeHome so other listeners on the bus learn of the swapped
                    // route, then redraws the fragment's own views.
                    fragment.eventBus.postEvent(MessageEvent.DestChangeHome(0, fragment.flightModel, 0))
                    fragment.updateFlightViews()
                }
                SearchField.BROWSER -> {
                    // Both flags are cleared before performSearch so the search starts as a fresh
                    // launch rather than reusing earlier results.
                    fragment.reuseResultsActivity = false
                    fragment.exitEventSent = false
                    fragment.performSearch()
                }
                SearchField.REFRESH -> fragment.updateFlightViews()
                        SearchField.SETTING -> {}
                SearchField.NAVIGATE_HOTEL -> {
                    fragment.externalRedirect = true

                    // region_obj holds the saved country as JSON. When it is absent, or it parses
                    // without a country code, the code falls back to "us".
                    var json =
                        AppSettings.sharedPref.getString("region_obj", "") ?: ""

                    val countryCode: String
                    if (json == "") {
                        countryCode = "us"
                    } else {
                        val regionObj = JsonParser.fromJson(CountryModel::class.java, json)
                        // The code is lowercased to match the asset entries case-insensitively, so
                        // "DE" and "de" select the same region.
                        countryCode = regionObj?.countryCode?.lowercase() ?: "us"
                    }

                    json = AssetReader.readAsset(fragment.requireContext(), "kayak_countries.json")

                    // Reads and parses the whole countries asset on every tap. No parsed list is
                    // cached between actions.
                    val list: List<RegionModel> = Gson().fromJson(json, object : TypeToken<List<RegionModel>>() {}.type)

                    // With a saved code such as "fr", this keeps only entries whose lowercased
                    // countryCode is "fr", and the first one is used.
                    val filteredList = list.filter { it.countryCode?.lowercase() == countryCode }

                    val region: RegionModel?

                    // Fall back to the US region when the saved country has no entry
                    if (filteredList.isNotEmpty()) {
                        region = filteredList.first()
                    } else {
                        Logger.warn("No region found for country code: $countryCode. Defaulting to 'us'.")
                        // This can still yield null if the asset holds no "us" entry, which leads
                        // to the toast below.
                        region = list.firstOrNull { it.countryCode?.lowercase() == "us" }
                    }

                    val bundle = bundleOf(
                        "type" to "hotel_provider_button",
                        "screen_name" to "home_screen",
                    )
                    // The exit_click event is logged before the region is checked, so it is
                    // recorded even when no link can be opened.
                    FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("exit_click", bundle)

                    if (region != null) {
                        // A region without fullDomainName falls back to the fixed default domain.
                        val link = region.fullDomainName ?: "http://www.kayak.com/"
                        // The link is the domain with "in" appended, followed by a query that
                        // carries the stored new_user_id, or -1 when none is saved, and ends in
                        // the hotels path.
                        val deepLink =
                            link.plus("in") + "?a=AFFILIATE_ID&encoder=27_1&enc_cid=${
                                AppSettings.sharedPref.getInt(
                                    "new_user_id", -1
                                )
                            }&enc_pid=deeplink&url=/hotels/"
                        fragment.openDeepLink(deepLink, "hotel")
                    } else {
                        Logger.warn("No default region found for 'us'.")
                        Toast.makeText(
                            fragment.requireContext(),
                            "Unable to find a valid region.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
                // Follows the same steps as the hotel branch, but with the rental button type in
                // analytics, the cars path in the link and "car" as the deep-link kind.
                SearchField.NAVIGATE_CAR -> {
                    fragment.externalRedirect = true

                    var json =
                        AppSettings.sharedPref.getString("region_obj", "") ?: ""

                    val countryCode: String
                    if (json == "") {
                        countryCode = "us"
                    } else {
                        val regionObj = JsonParser.fromJson(CountryModel::class.java, json)
                        countryCode = regionObj?.countryCode?.lowercase() ?: "us"
                    }

                    json = AssetReader.readAsset(fragment.requireContext(), "kayak_countries.json")

                    val list: List<RegionModel> = Gson().fromJson(json, object : TypeToken<List<RegionModel>>() {}.type)

                    val filteredList = list.filter { it.countryCode?.lowercase() == countryCode }

                    val region: RegionModel?

                    // Fall back to the US region when the saved country has no entry
                    if (filteredList.isNotEmpty()) {
                        region = filteredList.first()
                    } else {
                        Logger.warn("No region found for country code: $countryCode. Defaulting to 'us'.")
                        region = list.firstOrNull { it.countryCode?.lowercase() == "us" }
                    }

                    val bundle = bundleOf(
                        "type" to "rental_provider_button",
                        "screen_name" to "home_screen",
                    )
                    FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("exit_click", bundle)

                    if (region != null) {
                        val link = region.fullDomainName ?: "http://www.kayak.com/"
                        // This has the same structure as the hotel link, with only the final path
                        // changed to cars.
                        val deepLink =
                            link.plus("in") + "?a=AFFILIATE_ID&encoder=27_1&enc_cid=${
                                AppSettings.sharedPref.getInt(
                                    "new_user_id", -1
                                )
                            }&enc_pid=deeplink&url=/cars/"
                        fragment.openDeepLink(deepLink, "car")
                    } else {
                        Logger.warn("No default region found for 'us'.")
                        Toast.makeText(
                            fragment.requireContext(),
                            "Unable to find a valid region.",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
