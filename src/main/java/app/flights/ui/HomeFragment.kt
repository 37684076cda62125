/*
 * Drives the home flight-search form: it restores the saved route, dates, passenger counts and
 * cabin class from preferences, shows them, and turns a search tap into either a launch of the
 * results screen or an in-place booking-URL fetch. View-model LiveData events, the place picker
 * and the calendar screen feed changes back through onActivityResult and updateFlightViews.
 * flightModel, flightUser and flightClass are the state these paths share, mirrored in
 * preferences. onCreateView has to run first, because it binds the view and obtains the view model
 * before the restore helpers touch either. While ads are loaded, the first search tap shows a
 * pop-up ad instead of searching.
 */
package app.flights.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import app.events.launchUrlOrDefault
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.fenlatro.app.util.AssetReader
import cache.AppContainer
import com.fenlatro.app.R
import com.fenlatro.app.calendar.CalendarActivity
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.fenlatro.app.dataprovider.FlightModel
import com.fenlatro.app.dataprovider.FlightUser
import com.fenlatro.app.dataprovider.MessageEvent
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.dataprovider.DateRangeModel
import com.fenlatro.app.dataprovider.flight_data.AgeItem
import com.fenlatro.app.dataprovider.flight_data.FlightUrlBody
import com.fenlatro.app.welretec.WelreTecActivity
import com.fenlatro.app.homefragment.HomeViewModel
import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.result.ResultsActivity
import com.fenlatro.app.user_session.body.StartSessionBody
import com.facebook.appevents.AppEventsLogger
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.events.MessageEventBus
import app.events.logAppCloseFromFragment
import dagger.hilt.android.AndroidEntryPoint
import app.binding.FragmentHomeBinding
import app.binding.AdLayoutBinding
import images.ImageUtils
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import javax.inject.Inject

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Flight search form on the home tab: places, dates, passengers and cabin
 * class, plus the hand-off to [ResultsActivity].
 */
@AndroidEntryPoint
class HomeFragment : HiltFragment(0) {

    /**
     * Passed to MainActivity as this fragment's identity, both when claiming the active slot in
     * onResume and when checking it in onPause.
     */
    private val logTag = "HomeFragment"
    lateinit var binding: FragmentHomeBinding
    lateinit var viewModel: HomeViewModel
    /**
     * Matches the yyyy-MM-dd strings stored in the date range, so the defaults written here parse
     * back in updateFlightViews.
     */
    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    var flightModel: FlightModel? = null
    /**
     * Fixed when the fragment is constructed, so a fragment kept alive past midnight still starts
     * from the earlier "tomorrow".
     */
    private val defaultStartDate: LocalDate = LocalDate.now().plusDays(1)
    /**
     * Reassigned in initDefaultFlight to the start date plus seven days; the initial plus-two
     * value is only a placeholder until then.
     */
    private var defaultEndDate: LocalDate = LocalDate.now().plusDays(2)
    /**
     * Cabin index: 1 premium economy, 2 business, 3 first, and any other value economy, both for
     * the label and for the search parameter.
     */
    @JvmField var flightClass: Int = 0
    var passengerPicker: BottomSheetDialog? = null
    @JvmField var cabinClassPicker: BottomSheetDialog? = null

    /**
     * Ensures the search analytics in performSearch fire once per fragment instance, however many
     * result screens are opened.
     */
    var exitEventSent: Boolean = false
    /**
     * Passenger counts and age lists; restored from the FLIGHT_USER preference and written back
     * there after each search and each activity result.
     */
    var flightUser: FlightUser? = null


    // Set before an intentional jump to another screen so that onPause
    // skips the app_close event once.
    var externalRedirect: Boolean = false
    /**
     * Guards onPause against running its close logging twice without an onResume in between.
     */
    private var isPaused: Boolean = false
    private var rootView: View? = null
    private var adShown: Boolean = false
    /**
     * Once true, performSearch fetches a booking URL in place instead of starting ResultsActivity.
     * The observers set it whenever their event arrives as false, and nothing in this class clears
     * it.
     */
    var reuseResultsActivity: Boolean = false
    // Set before the in-place booking-URL fetch; the flightBookUrl observer opens the link only then.
    var searchReady: Boolean = false
    var adClicked: Boolean = false
    /**
     * Passed as is to ResultsActivity as the adsList extra.
     */
    val adsList = ArrayList<AdsData>()
    // Adapters of the passenger sheet's child and infant age lists, built on first use.
    val childAgeAdapter = lazy { PassengerPickerFactory(this, 0).invoke() as AgeSpinnerAdapter }
    /**
     * Both properties hold a Lazy object rather than the adapter itself, so callers must read
     * .value, and the first read casts the factory result to AgeSpinnerAdapter.
     */
    val infantAgeAdapter = lazy { PassengerPickerFactory(this, 1).invoke() as AgeSpinnerAdapter }

    // Result launchers for the calendar and the place picker; the screens are opened with
    // startActivityForResult and answered in onActivityResult, so these are not registered.
    private val calendarResultLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
            if (r.resultCode == 102 && r.data != null) {
                // A null data extra or a failed cast leaves flightModel null, and
                // updateFlightViews then shows empty names and the NYC and LON fallback codes.
                flightModel = r.data!!.getSerializableExtra("data") as FlightModel?
                updateFlightViews()
            }

        }

    }
    private val placeResultLauncher by lazy {
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { r ->
            if (r.resultCode != 101) return@registerForActivityResult
            val data = r.data ?: return@registerForActivityResult
            // -1 when the picker sent no item position; it is forwarded unchanged in the
            // DestChangeHome event.
            val safePosition = data.getIntExtra("itemposition", -1)
            flightModel = data.getSerializableExtra("data") as FlightModel?

            if (flightModel!!.from == flightModel!!.to) {
                Toast.makeText(requireContext(), getString(R.string.selectdepandretmsg), Toast.LENGTH_LONG).show()
                return@registerForActivityResult
            }

            updateFlightViews()
            // The form is updated before the event is posted, so listeners and the session refresh
            // see the new route.
            eventBus.postEvent(MessageEvent.DestChangeHome(0, flightModel, safePosition))
            viewModel.refreshSession()
        }

    }
    @Inject
    lateinit var eventBus: MessageEventBus


    /**
     * Holds the event-bus collector from observeFlowData; it is tied to the fragment, not the
     * view, so it must be cancelled by hand.
     */
    private var sessionJob: Job? = null

    /**
     * The view-lifecycle observers end with the view, but sessionJob runs on the fragment's own
     * scope and would otherwise keep collecting.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Stops the event-bus collector started in observeFlowData.
        sessionJob?.cancel()
    }

    /**
     * Null until onCreateView; a search started earlier skips the fb_mobile_search event silently.
     */
    private var eventsLogger: AppEventsLogger? = null
    companion object {
        /**
         * Companion lists shared by every HomeFragment instance, so age items survive a recreated
         * fragment.
         */
        @JvmField
        val childAges = ArrayList<AgeItem>()
        @JvmField
        val infantAges = ArrayList<AgeItem>()

        /**
         * Highlights one of four indicator images. For example position 1 highlights the second,
         * and any position outside 0 to 2, including 3, negative numbers or larger values,
         * highlights the fourth. Null views are skipped.
         */
        @JvmStatic
        fun setIndicatorImages(position: Int, first: AppCompatImageView?, second: AppCompatImageView?, third: AppCompatImageView?, fourth: AppCompatImageView?) {
            when (position) {
                0 -> {
                    first?.setImageResource(com.fenlatro.app.R.drawable.ic_indicator_new)
                    second?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    third?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    fourth?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                }
                1 -> {
                    first?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    second?.setImageResource(com.fenlatro.app.R.drawable.ic_indicator_new)
                    third?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    fourth?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                }
                2 -> {
                    first?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    second?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    third?.setImageResource(com.fenlatro.app.R.drawable.ic_indicator_new)
                    fourth?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                }
                else -> {
                    first?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    second?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    third?.setImageResource(com.fenlatro.app.R.drawable.ic_unindicator)
                    fourth?.setImageResource(com.fenlatro.app.R.drawable.ic_indicator_new)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reset so the next onPause logs again.
        isPaused = false

        // Mark this fragment as the active one
        (requireActivity() as? MainActivity)?.setActiveFragment(logTag)
    }


    override fun onPause() {
        super.onPause()
        // A second onPause before onResume returns here, so a close is logged at most once per
        // pause.
        if (isPaused) return

        val mainActivity = requireActivity() as? MainActivity
        // A close is counted only when the activity is really leaving rather than being recreated
        // for a configuration change, and only while this fragment is the one MainActivity marks
        // active.
        if (!requireActivity().isChangingConfigurations && mainActivity != null && mainActivity.isActiveFragment(logTag)) {
            if (!externalRedirect) {
                Log.d("AppLifecycle", "Logging app_close event for search_screen")
                logAppCloseFromFragment("home_screen", false)
            } else {
                Log.d("AppLifecycle", "Skipping app_close event due to external redirect")
            }
        }
        // The redirect flag covers a single pause; it is cleared whether or not it suppressed the
        // event, so the next ordinary pause logs again.
        externalRedirect = false
        isPaused = true
    }

    fun openDeepLink(url: String?, vertical: String?) {
        // Set even for an empty URL, so the next pause skips the close event although nothing was
        // opened.
        externalRedirect = true

        // A null or empty URL opens nothing and starts no session.
        if (!url.isNullOrEmpty()) {
            Logger.log("mainurl = $url")
            val builder = CustomTabsIntent.Builder()
            val customTabsIntent = builder.build()

            try {
                customTabsIntent.intent.setPackage("com.android.chrome")

                // The holder is filled by the CustomTabsConnection callback; the warmup and the
                // pre-fetch session only run if it already holds a client when these lines are
                // reached, otherwise those calls are skipped through the safe calls.
                val connection = Ref.ObjectRef<Any?>()
                CustomTabsClient.bindCustomTabsService(requireContext(), "com.android.chrome",
                    CustomTabsConnection(connection, 0))
                (connection.element as CustomTabsClient?)?.warmup(0L)

                val session = (connection.element as CustomTabsClient?)?.newSession(CustomTabsCallback())
                session?.mayLaunchUrl(Uri.parse(url), null, null)
                // The URL is launched whether or not the warmup above happened.
                customTabsIntent.launchUrlOrDefault(requireContext(), Uri.parse(url))

                // Start Session
                val notificationType = AppSettings.sourceType()
                // The route is push or local when the stored source type says so, and the app's
                // default source type otherwise.
                val body = StartSessionBody(
                    user_id = AppSettings.getUserId(),
                    type = "deeplink",
                    route = if (notificationType == "push") "push" else if (notificationType == "local") "local" else AppSettings.defaultSourceType(),
                    vertical = vertical,
                    country_code = AppSettings.getSelectedCountry()?.countryCode
                )
                // Runs on the view model's scope, so the session request is not tied to this
                // fragment's view; its exceptions are only printed.
                viewModel.coroutineScope.launch {
                    try {
                        startSession(body, viewModel)
                    } catch (e: Exception) { e.printStackTrace() }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    /**
     * Each of the three events works the same way: true performs the pending action and clears the
     * view model's matching pending flag, while false switches to in-place URL fetching and clears
     * the redirect flag.
     */
    fun observeViewModel() {
        viewModel.searchEvent.observe(viewLifecycleOwner) {
            if (it) {
                performSearch()
                // The pending flag is cleared after the search, so an exception in performSearch
                // leaves it set.
                viewModel.searchPending = false
                return@observe
            }
            reuseResultsActivity = true
            externalRedirect = false

        }

        viewModel.dateEvent.observe(viewLifecycleOwner) {
            if (it) {
                openCalendar(0)
                viewModel.calendarPending = false
                return@observe
            }
            reuseResultsActivity = true
            externalRedirect = false

        }

        viewModel.placeEvent.observe(viewLifecycleOwner) {
            if (it) {

                // Opens the picker with selection type 100; the result arrives as code 101 in
                // onActivityResult.
                openPlacePicker(100)
                viewModel.placePending = false
            } else {
                reuseResultsActivity = true
                externalRedirect = false
            }


        }
    }

    /**
     * Shows a pop-up ad or runs the search, never both in one call. Without a pop-up it validates
     * the route, builds a FlightUrlBody from the form and the stored region, saves the form, logs
     * the search, then either starts ResultsActivity or fetches the booking URL in place.
     */
    fun performSearch() {
        // Also covers the ad path, so opening the pop-up does not count as closing the app.
        externalRedirect = true
        // Ad Logic
        if (!AppContainer.ads.isNullOrEmpty() && !adShown) {
            // Reached only on the first tap while ads are loaded; adShown is never reset in this
            // class, so later taps go straight to the search. A null rank counts as 1, so among
            // ranks null, 0 and 3 the ad ranked 0 is chosen.
            AppContainer.ads?.takeIf { it.isNotEmpty() }?.let { ads ->
                adShown = true
                // Pick the ad with the highest priority "rank" (lowest number)
                val selectedAd = ads.minBy { it.rank ?: 1 }

                val application = viewModel.application
                val impressionUrl = selectedAd.impressionUrl
                Logger.log("impressionurl = $impressionUrl")

                try {
                    // The stored region is the JSON of a CountryModel; an empty preference gives a
                    // null region and an empty country code.
                    val json = AppSettings.sharedPref.getString("region_obj", "") ?: ""
                    val regionObj = if (json.isEmpty()) null else Gson().fromJson(json, CountryModel::class.java)

                    val countryCode = regionObj?.countryCode?.lowercase() ?: ""
                    // The bundled asset lists regions; the first one whose country code matches,
                    // compared in lower case, supplies the base domain that the relative
                    // impression URL is appended to, with a fixed fallback base when its domain is
                    // null.
                    val content = AssetReader.readAsset(application, "kayak_countries.json")
                    val gson = Gson()
                    val listType = object : TypeToken<ArrayList<RegionModel>>() {}.type
                    val allRegions: List<RegionModel> = gson.fromJson(content, listType)
                    val matchingRegions = ArrayList<RegionModel>()

                    for (region in allRegions) {
                        if (region.countryCode?.lowercase() == countryCode) {
                            matchingRegions.add(region)
                        }

                    }

                    // With no matching region, neither the analytics event nor the impression
                    // request is sent, but the dialog below still opens.
                    if (matchingRegions.isNotEmpty()) {
                        val fullImpressionUrl = (matchingRegions.first().fullDomainName
                            ?: "http://www.kayak.com/") + impressionUrl
                        val regionName = regionObj?.countryCode?.lowercase()
                        val currencyCode = regionObj?.currencyCode

                        val partnerName = selectedAd.site
                        val originCity = viewModel.currentFlight?.from?.cityName
                        val destinationCity = viewModel.currentFlight?.to?.cityName

                        val bundle = bundleOf(
                            "region" to regionName,
                            "currency" to currencyCode,
                            "type" to "pop_up_ad",
                            "provider" to partnerName,
                            "location" to originCity,
                            "arrival_location" to destinationCity
                        )

                        FirebaseAnalytics.getInstance(application).logEvent("ad_impression_native",
                            bundle)

                        // The impression request runs on the view model's scope and does not wait
                        // for the dialog.
                        viewModel.coroutineScope.launch {
                            fetchImpression(viewModel, fullImpressionUrl)
                        }
                    }
                } catch (e: Exception) { e.printStackTrace() }


                // Show Ad Dialog
                val adBinding = AdLayoutBinding.inflate(layoutInflater)
                // The dialog is shown before its window is resized, so the match-parent width
                // applies to a window that already exists.
                val dialog = AlertDialog.Builder(requireActivity(), R.style.FullScreenDialog).apply {
                    setView(adBinding.root)
                }.create()

                dialog.show()
                dialog.window?.apply {
                    setGravity(Gravity.CENTER)
                    attributes = attributes.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                        gravity = Gravity.CENTER
                    }
                }

                // A tap on the ad body opens the ad. Closing goes through the close icon, and
                // DialogDismissListener runs on every dismissal.
                adBinding.root.findViewById<View>(R.id.headline_layout)?.setOnClickListener(AdClickListener(this, selectedAd, 0, dialog))
                dialog.setOnDismissListener(DialogDismissListener(dialog, this))
                adBinding.root.findViewById<View>(R.id.date_text)?.setOnClickListener { dialog.dismiss() }

                adBinding.subtitleText.text = selectedAd.headline ?: ""
                adBinding.priceText.text = selectedAd.description ?: ""

                var adLogoUrl = selectedAd.logoUrl ?: ""
                // Strips that padding parameter text from the logo URL before the base domain is
                // prepended.
                adLogoUrl = adLogoUrl.replace("&padX=5&padY=5", "")

                try {
                    val json = AppSettings.sharedPref.getString("region_obj", "") ?: ""
                    val regionObj = if (json.isEmpty()) null else Gson().fromJson(json, CountryModel::class.java)
                    // Unlike the impression block above, a missing region falls back to the us
                    // code here, so a logo can still load without a stored region.
                    val countryCode = regionObj?.countryCode?.lowercase() ?: "us"
                    val content = AssetReader.readAsset(requireContext(), "kayak_countries.json")
                    val gson = Gson()
                    val listType = object : TypeToken<ArrayList<RegionModel>>() {}.type
                    val allRegions: List<RegionModel> = gson.fromJson(content, listType)
                    val matchingRegions = ArrayList<RegionModel>()

                    for (region in allRegions) {
                        if (region.countryCode?.lowercase() == countryCode) {
                            matchingRegions.add(region)
                        }
                    }

                    if (matchingRegions.isNotEmpty()) {
                        val fullLogoUrl = (matchingRegions.first().fullDomainName
                            ?: "http://www.kayak.com/") + adLogoUrl
                        Logger.log("adslogo $fullLogoUrl")
                        ImageUtils.loadImage(adBinding.thumbnailImage, requireActivity(), fullLogoUrl)
                    }

                } catch (e: Exception) { e.printStackTrace() }
            }
            // The search itself is not run; another tap is needed after the ad.
            return
        }

        // Validation
        if (flightModel?.from == null || flightModel?.to == null || flightModel?.date == null) {
            // A missing date aborts the search with no message; only a missing place shows a
            // toast.
            if (flightModel?.from == null || flightModel?.to == null) {
                Toast.makeText(requireContext(), getString(R.string.selectlocationmsg), Toast.LENGTH_SHORT).show()
            }
            return
        }

        // 1. Calculate Totals
        val totalTravellers = (flightUser?.adult ?: 1) + (flightUser?.children ?: 0) + (flightUser?.infants ?: 0)

        // 2. Get Provider
        val regionModel = AppSettings.getSelectedCountry()
        // The region's provider decides the premium-economy parameter spelling below; without a
        // region the default name is used.
        val regionSiteName = regionModel?.provider ?: "kayak"

        // 3. Map Values
        val tripType = viewModel.tripTypeLive.value ?: 0
        // For example flightClass 1 gives premium for the default provider and premiumeconomy for
        // any other, while 7 falls through to economy.
        val className = when (flightClass) {
            1 -> if (regionSiteName == "kayak") "premium" else "premiumeconomy"
            2 -> "business"
            3 -> "first"
            else -> "economy"
        }

        // Return Date (handle one-way)
        val isSingleTrip = tripType == 0
        // A null trip type counts as 0, so the search goes out one-way with an empty return date.
        val returnDate = if (isSingleTrip) "" else flightModel?.date?.endDate ?: ""


        Logger.log("userAgeList = " + flightUser?.childAgeList)
        Logger.log("infantAgeList = " + flightUser?.infantAgeList )
        // 4. Build Age String
        // Combine lists into a "|"-separated string for the URL
        val childrenAge = flightUser?.childAgeList?.joinToString(separator = "|") { AgeItemMapper(0)(it).toString() } ?: ""
        // Holds only the separator: a single bar when both the infant and the child lists are
        // non-empty, else empty, so no leading or doubled bar appears.
        val infantsAge = flightUser?.infantAgeList?.let { if (it.isNotEmpty() && !flightUser?.childAgeList.isNullOrEmpty()) "|" else "" } ?: ""
        var childrenAndInfants = childrenAge + infantsAge
        // For example, child items mapping to 5 and 8 and one infant item mapping to 1 give 5|8|1.
        // With no children the result is just 1, and with a null infant list only the child part
        // remains.
        if (flightUser?.infantAgeList != null) {
            childrenAndInfants += flightUser?.infantAgeList?.joinToString(separator = "|") { AgeItemMapper(1)(it).toString() }
        }
        Logger.log("childrenAndInfants = $childrenAndInfants")

        // 5. Build Data Object
        val lang = AppSettings.prefs().getString("language", "en") ?: "en"
        val userId = AppSettings.getUserId().toString()
        val regionCode = AppSettings.getSelectedCountry()?.countryCode ?: ""
        val currency = AppSettings.getSelectedCountry()?.currencyCode ?: "USD"
        // Codes are cut to three characters, and a missing place falls back to NYC or LON,
        // although the validation above already rejects missing places.
        val fromCode = flightModel?.from?.airportCode?.take(3) ?: "NYC"
        val toCode = flightModel?.to?.airportCode?.take(3) ?: "LON"
        val depStr = flightModel?.date?.startDate ?: ""
        val adultCount = (flightUser?.adult ?: 1).toString()
        val body = FlightUrlBody(
            userId,
            lang,
            regionCode,
            currency,
            fromCode,
            toCode,
            depStr,
            returnDate,
            className,
            adultCount,
            childrenAndInfants
        )


        // 6. Save State
        viewModel.currentFlight = flightModel
        // Saved before any launch, so the route survives even if the next screen fails.
        AppSettings.saveFlightData(flightModel)

        // Track Passengers in SharedPreferences
        val flightJson = if (flightUser != null) Gson().toJson(flightUser) else ""
        // An empty string is stored when there is no passenger data, and restorePassengers then
        // rebuilds the one-adult default.
        AppSettings.prefs().edit().putString("FLIGHT_USER", flightJson).apply()

        // 7. Facebook Tracking
        val isSearchEventEnabled = AppSettings.prefs().getString("search_event", "true") ?: "true"
        // The preference is a string, and only the exact value true enables the event; an absent
        // key counts as true.
        if (isSearchEventEnabled == "true") {
            externalRedirect = true
            val bundle = Bundle()
            val searchString = "${flightModel?.from?.cityName} - ${flightModel?.to?.cityName}"

            bundle.putString("fb_search_string", searchString)
            bundle.putString("fb_content_type", "search")
            bundle.putString("fb_success", "1")

            // External ID from Prefs
            val externalId = AppSettings.sharedPref.getInt("new_user_id", -1).toString()
            // An absent new_user_id is sent as -1.
            bundle.putString("external_id", externalId)

            // eventsLogger is set in onCreateView; before that it is null and the event is skipped.
            eventsLogger?.logEvent("fb_mobile_search", bundle)
        }

        // 8. Launch Results
        if (!reuseResultsActivity) {
            // The body and the ads list go to the results screen as extras, so both must stay
            // serialisable.
            val intent = Intent(requireContext(), ResultsActivity::class.java).apply {
                putExtra("flightUrlBody", body)
                putExtra("adsList", adsList)
            }
            startActivity(intent)

            // Only the first launch per fragment instance records the search with the view model,
            // Firebase and the newly created events logger.
            if (!exitEventSent) {
                exitEventSent = true
                // Track exit
                viewModel.trackSearchClicked(flightModel, className, totalTravellers, tripType, AppSettings.getSelectedCountry(), getString(R.string.search))

                val params = bundleOf("type" to "home_button", "screen_name" to "home_screen")
                FirebaseAnalytics.getInstance(requireContext()).logEvent("exit_click", params)

                val logger = AppEventsLogger.newLogger(requireContext())
                logger.logEvent("fb_mobile_search")
                Log.d("AnalyticsDebug", "Firing: Search Event")
            }
        } else {
            // Set before the fetch so the flightBookUrl observer opens the link that this fetch
            // produces.
            searchReady = true
            viewModel.coroutineScope.launch {
                fetchFlightBookUrl(viewModel, body)
            }

        }
    }



    /**
     * Turns the cabin index into its display label, then stores the index in the view model and in
     * the FLIGHT_CLASS preference that onCreateView reads back.
     */
    fun updateCabinClass() {
        val className = when (flightClass) {
            1 -> getString(R.string.premiumeconomy)
            2 -> getString(R.string.business)
            3 -> getString(R.string.first)
            else -> getString(R.string.economy)
        }
        binding.cabinClassText.text = className
        viewModel.cabinClassIndex = flightClass
        AppSettings.sharedPref.edit().putInt("FLIGHT_CLASS", flightClass).apply()
    }



    /**
     * Restores the saved route, or builds and saves a default one, and in both cases replaces its
     * dates with tomorrow and seven days after that.
     */
    fun initDefaultFlight() {
        flightModel = AppSettings.getFlightData()
        val start = defaultStartDate
        // For example, from a start date D+1 the return becomes D+8, always seven days apart
        // whatever range was saved.
        defaultEndDate = start.plusDays(7)
        val startDateStr = dateFormatter.format(start)
        val returnDateStr = dateFormatter.format(defaultEndDate)

        val gson = Gson()
        // Two fixed locations parsed from embedded JSON, with airport codes NYC and LON, form the
        // default route when nothing is saved.
        val newYork = gson.fromJson("{\"airportName\": \"All airports\",\"airportCode\": \"NYC\",\"cityName\": \"New York\",\"country\": \"United States\",\"region\": \"New York\",\"latitude\": 40.75096,\"longitude\": -73.98741,\"countryCode\": \"US\",\"type\": \"airport\",\"locationid\": 15830,\"timezone\": \"America/New_York\",\"utc\": \"-04:00\"}", FLIGHTLOCModel::class.java)
        val london = gson.fromJson("{\"airportName\": \"All airports\",\"airportCode\": \"LON\",\"cityName\": \"London\",\"country\": \"United Kingdom\",\"region\": \"England\",\"latitude\": 51.50735,\"longitude\": -0.12766,\"countryCode\": \"GB\",\"type\": \"airport\",\"locationid\": 28501,\"timezone\": \"Europe/London\",\"utc\": \"+01:00\"}", FLIGHTLOCModel::class.java)
        if (flightModel == null) {
            flightModel = FlightModel(newYork, london, DateRangeModel(startDateStr, returnDateStr))
            AppSettings.saveFlightData(flightModel)
        } else {
            // The replaced dates are not saved here; updateFlightViews, called next in
            // onCreateView, stores the route.
            flightModel!!.date = DateRangeModel(startDateStr, returnDateStr)
        }
        Logger.log("flightdata = ${flightModel?.from} ${flightModel?.to} ${flightModel?.date}")

    }

    /**
     * Reads the saved passengers, falls back to one adult and no other travellers, shares the
     * result with the view model and writes the summary text.
     */
    fun restorePassengers() {
        val savedJson = AppSettings.sharedPref.getString("FLIGHT_USER", "") ?: ""
        flightUser = if (savedJson.isEmpty()) null else Gson().fromJson(savedJson, FlightUser::class.java)

        // Defaults if empty
        if (flightUser == null) {
            // One adult, no children or infants; the last argument is not used by the summary
            // below.
            flightUser = FlightUser(1, 0, 0, 0)
        }
        // Passenger counts

        val adults = flightUser?.adult ?: 1
        val children = flightUser?.children ?: 0
        val infants = flightUser?.infants ?: 0
        viewModel.flightUser = flightUser

        // UI Update
        val adultText = if (adults > 1) "$adults adults" else "$adults adult"
        // For example two adults, one child and no infants read as "2 adults, 1 child"; zero
        // children or infants add nothing.
        val childText = if (children == 0) "" else ", $children" + (if (children > 1) " children" else " child")
        val infantText = if (infants == 0) "" else ", $infants" + (if (infants > 1) " infants" else " infant")
        binding.travellersText.text = adultText + childText + infantText
    }


    /**
     * Registers LiveData observers bound to the view, a started-state flow collector and the
     * fragment-scoped event-bus collector. It is called from onCreateView, so a new view registers
     * a fresh set.
     */
    fun observeFlowData() {


        viewModel.sessionEvent.observe(viewLifecycleOwner) {
            if (it) {
                reuseResultsActivity = true
                externalRedirect = false
            }

        }
        viewModel.actionEvent.observe(viewLifecycleOwner) {
            // Only the exact action Search runs the search; any other value switches to in-place
            // URL fetching.
            if (it == "Search") {
                performSearch()
            } else {
                reuseResultsActivity = true
                externalRedirect = false
            }

        }
        // Tied to the view, so a recreated view does not add a second collector.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            ViewModelFlowCollector(this@HomeFragment).collect()
        }
        // Each FunctionObserver index matches its HomeActionHandler index, which selects the
        // handling for that stream.
        viewModel.childAgeItems.observe(viewLifecycleOwner, FunctionObserver(0, HomeActionHandler(this, 0)))
        viewModel.lapAgeItems.observe(viewLifecycleOwner, FunctionObserver(1, HomeActionHandler(this, 1)))
        viewModel.message.observe(viewLifecycleOwner, FunctionObserver(2, HomeActionHandler(this, 2)))
        viewModel.flightBookUrl.observe(viewLifecycleOwner, FunctionObserver(3, HomeActionHandler(this, 3)))
        viewModel.inlineAds.observe(viewLifecycleOwner, FunctionObserver(4, HomeActionHandler(this, 4)))


        // The collector lives until onDestroy cancels sessionJob, or a recreated view starts the
        // next one. A route changed on the Offers page reaches the form through it.
        sessionJob?.cancel()
        // Uses the fragment's scope, so it outlives the view until onDestroy; cancelling the old
        // job just before keeps only one collector.
        sessionJob = lifecycleScope.launch {
            EventBusSubscriber(this@HomeFragment).subscribe()
        }
    }

    /**
     * Opens the calendar with the current route; it answers with result code 102, handled in
     * onActivityResult.
     */
    fun openCalendar(position: Int) {

        externalRedirect = true
        // Single-date mode follows the one-way trip type 0; a null trip type gives a range.
        val singleMode = viewModel.tripTypeLive.value == 0

        val intent = Intent(requireContext(), CalendarActivity::class.java).apply {
            putExtra("ishotel", true)
            putExtra("position", position)
            putExtra("data", flightModel)
            putExtra("limitdate", "")
            putExtra("singledate", singleMode)
        }
        // Request code 102 matches the calendar's result code, but onActivityResult dispatches on
        // the result code only.
        startActivityForResult(intent, 102, null)
    }

    fun openPlacePicker(selectionType: Int) {
        externalRedirect = true
        val intent = Intent(requireContext(), WelreTecActivity::class.java).apply {
            putExtra("position", selectionType)
            putExtra("data", flightModel)
            putExtra("itemposition", 1)
        }
        // WelreTecActivity must finish with result code 101; onActivityResult matches on that
        // result code, not on this request code.
        startActivityForResult(intent, 101, null)
    }


    /**
     * Shows the route and dates, then pushes the route to the view model and the flightdata
     * preference, so every caller persists what it displays.
     */
    fun updateFlightViews() {
        with(binding) {
            // 1. Update Text Views (Location)
            val originName = flightModel?.from?.cityName ?: ""
            val originCountry = flightModel?.from?.country ?: ""
            root.findViewById<TextView>(R.id.value_text)?.text = "$originName, $originCountry"

            val destName = flightModel?.to?.cityName ?: ""
            val destCountry = flightModel?.to?.country ?: ""
            root.findViewById<TextView>(R.id.to_city_text)?.text = "$destName, $destCountry"

            // Missing codes show NYC and LON, matching the fallbacks used when building the search
            // body.
            originText.text = flightModel?.from?.airportCode ?: "NYC"
            destinationText.text = flightModel?.to?.airportCode ?: "LON"


            // --- DEPARTURE DATE FORMATTING ---
            val departureFormatted = if (flightModel?.date != null) {
                try {
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val start = LocalDate.parse(flightModel?.date?.startDate, formatter)
                    val end = LocalDate.parse(flightModel?.date?.endDate, formatter)
                    val displayFormat = DateTimeFormatter.ofPattern("EEE dd MMMM")
                    val departureText = displayFormat.format(start)
                    displayFormat.format(end)

                    departureText
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } else ""
            departDateText.text = departureFormatted


            // --- RETURN DATE FORMATTING ---
            val returnFormatted = if (flightModel?.date != null) {
                try {
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val start = LocalDate.parse(flightModel?.date?.startDate, formatter)
                    val end = LocalDate.parse(flightModel?.date?.endDate, formatter)
                    val displayFormat = DateTimeFormatter.ofPattern("EEE dd MMMM")
                    val departureText = displayFormat.format(start)
                    val returnText = displayFormat.format(end)

                    // When both dates show the same text, the return shows the following day, so a
                    // one-day range never reads as two equal dates.
                    if (departureText == returnText) {
                        displayFormat.format(start.plusDays(1))
                    } else {
                        returnText
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            } else ""
            returnDateText.text = returnFormatted



            this@HomeFragment.viewModel.currentFlight = flightModel
            // Runs after currentFlight is set, so the view model works from the route shown.
            this@HomeFragment.viewModel.updateFlightData()
            AppSettings.sharedPref.edit().putString("flightdata", if (flightModel != null) Gson().toJson(flightModel) else "").apply()
        }
    }


    /**
     * Dispatches on the result code, not the request code. After either branch, and also for any
     * other result, the route and passengers are synced to the view model and preferences.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (resultCode) {
            101 -> { // Place Picker
                if (data != null) {
                    val safePosition = data.getIntExtra("itemposition", -1)
                    val selected = data.getSerializableExtra("data") as? FlightModel

                    // A null selection also matches here, since null equals null, and shows the
                    // toast. The early return also skips the sync below.
                    if (selected?.from == selected?.to) {
                        Toast.makeText(requireContext(), getString(R.string.selectdepandretmsg), Toast.LENGTH_SHORT).show()
                        return
                    }
                    flightModel = selected
                    updateFlightViews()

                    // EventBus Communication
                    eventBus.postEvent(MessageEvent.DestChangeHome(0, selected, safePosition))
                    viewModel.refreshSession()
                }

            }
            102 -> { // Calendar

                if (data != null) {

                    // A missing or wrong-type extra sets flightModel to null, and the sync below
                    // then saves that null.
                    flightModel = data.getSerializableExtra("data") as? FlightModel
                    updateFlightViews()
                }

            }
        }

        // Syncing with ViewModel
        viewModel.currentFlight = flightModel
        AppSettings.saveFlightData(flightModel)

        // Save User to Prefs
        val json = if (flightUser == null) "" else Gson().toJson(flightUser)
        AppSettings.prefs().edit().putString("FLIGHT_USER", json).apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is inflated before the try block, so an inflation failure is not caught
        // here.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        try {
            // Scoped to this fragment's own store, so the view model lives as long as the
            // fragment, not the activity.
            viewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
                .get(HomeViewModel::class.java)

            // The binding's lifecycle owner is the fragment, while the observers registered below
            // use the view's lifecycle owner.
            binding.setViewModel(viewModel)
            binding.setLifecycleOwner(this)
            rootView = binding.root
            eventsLogger = AppEventsLogger.newLogger(requireContext())

            // Initialize Flow Data Logic
            observeFlowData()

            // Initialize Return Mode
            viewModel.updateTripType(AppSettings.sharedPref.getInt("key_dropoff", 1))

            // Initialize Passenger Data
            restorePassengers()

            // Initialize Flight Class (Cabin)
            flightClass = AppSettings.sharedPref.getInt("FLIGHT_CLASS", 0)
            // Runs after the view model exists, since the label update also stores the index
            // there.
            updateCabinClass()

            // Initialize Date and Location Defaults
            initDefaultFlight()
            // Must follow initDefaultFlight so the date fields show the freshly set default range.
            updateFlightViews()
            // Ads for the saved route; they are shown as the pop-up before the first search. The
            // session needs the user id and the region: at once for a returning user, else when
            // MainViewModel reports both stored (first launch).
            if (AppSettings.getUserId() != null && AppSettings.getSelectedCountry() != null) viewModel.refreshSession()
            else (activity as? MainActivity)?.viewModel?.countryLiveData?.observe(viewLifecycleOwner) { if (it == true) viewModel.refreshSession() }

            // Observe ViewModel Events
            observeViewModel()
        } catch (e: Exception) {
            // Any failure in the setup above is only printed, and the remaining steps are skipped.
            e.printStackTrace()
        }
        // rootView stays null if setup threw before it was assigned, and the fragment then returns
        // no view.
        return rootView
    }
}
