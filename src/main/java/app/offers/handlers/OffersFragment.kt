/*
 * Runs the offers screen, which has a horizontal banner ad list and a vertical price-comparison
 * list inside a scroll view. Ad loads are requested once, on the first resume. Three
 * OfferViewModel LiveData streams feed OffersUpdateCallback, and AdImpressionScrollListener runs
 * on list scrolls and on page scrolls. Ad taps go through ClickDispatcher and start a session, and
 * openDeepLink opens URLs in a custom tab. onActivityResult takes flight-change results and Google
 * sign-in, which then signs in to Firebase. onCreate must set callbackManager, and onCreateView
 * must set binding and auth, before results or sign-in arrive.
 */
package app.offers.handlers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenlatro.app.R
import app.binding.FragmentOffersBinding
import androidx.browser.customtabs.CustomTabsIntent
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.CompAdsData
import com.fenlatro.app.dataprovider.FlightModel
import com.fenlatro.app.dataprovider.MessageEvent
import app.events.MessageEventBus
import app.events.launchUrlOrDefault
import app.events.logAppCloseFromFragment
import app.flights.ui.HiltFragment
import app.flights.ui.ClickDispatcher
import com.fenlatro.app.main.MainActivity
import com.fenlatro.app.offers.OfferViewModel
import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.user_session.body.StartSessionBody
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Implements both ad listener interfaces, so the two adapters report clicks back to this fragment.
 */
class OffersFragment : HiltFragment(1), BannerAdListener, CompareAdListener {
    lateinit var binding: FragmentOffersBinding
    private var rootView: View? = null
    /**
     * Scoped to this fragment and created on first access, which is normally the setViewModel call
     * in onCreateView.
     */
    val viewModel: OfferViewModel by lazy { ViewModelProvider(this)[OfferViewModel::class.java] }
    private val tag = "OffeersFragment"
    val banners = ArrayList<AdsData>()
    val comparePrices = ArrayList<CompAdsData>()

    var callbackManager: CallbackManagerImpl? = null
    /**
     * Set true when a deep link or sign-in starts; onPause passes it to the close log and then
     * clears it, so each pause reports only what happened since the last one.
     */
    var loading: Boolean = false
    private var flightModel: FlightModel? = null

    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Not saved in the instance state, so a recreated fragment starts at false and requests the
     * ads again.
     */
    private var dataLoaded = false
    private lateinit var auth: FirebaseAuth
    lateinit var eventBus: MessageEventBus
    lateinit var googleSignInClient: GoogleSignInClient
    private var loadJob: Job? = null
    /**
     * The adapters are built on first .value, which calls requireContext(), so the fragment must
     * be attached by then; clicks reuse the same instances as the lists.
     */
    val bannerAdapterLazy = lazy { BannerAdsAdapter(requireContext(), this, viewModel) }
    val compareAdapterLazy = lazy { ComparePriceAdapter(requireContext(), this) }

    val seenComparePositions = HashSet<Int>()
    val seenBannerPositions = HashSet<Int>()

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the job started in observeViewModel; nothing happens when the job was never
        // launched.
        loadJob?.cancel()
    }

    // ================= LIFECYCLE =================
    override fun onResume() {
        super.onResume()

        // Requests both ad loads once per fragment instance; later resumes skip them, while the
        // active-fragment mark below is set on every resume.
        if(!dataLoaded){
            dataLoaded = true
            viewModel.loadNativeAds()
            viewModel.loadCompareAds()
        }

        (requireActivity() as? MainActivity)?.setActiveFragment(tag)
    }

    override fun onPause() {
        super.onPause()

        val mainActivity = (requireActivity() as? MainActivity)

        // Logs a close only when the activity is not being recreated for a config change and
        // MainActivity still marks this fragment active; under any other host activity nothing is
        // logged.
        if (!requireActivity().isChangingConfigurations && mainActivity?.isActiveFragment(tag) == true) {
            logAppCloseFromFragment("offers_screen",loading)
        }

        // Cleared on every pause, whether or not a close was logged.
        loading = false
    }

    // ================= CLICKS =================
    override fun onBannerClick(data: AdsData?) {
        // A null ad returns before dispatching or starting a session; the session sent here has a
        // null vertical.
        ClickDispatcher(bannerAdapterLazy.value, data ?: return, 2).onClick(rootView)
        startSession(null)
    }

    override fun onCompareClick(data: CompAdsData?) {
        ClickDispatcher(compareAdapterLazy.value, data ?: return, 3).onClick(rootView)
        startSession(null)
    }

    // ================= CUSTOM TABS =================
    fun openDeepLink(url: String?,adId:String?= null) {
        // Set before the URL check, so calls with a null or empty URL still mark loading without
        // opening anything.
        loading = true
        if (!url.isNullOrEmpty()) {
            Logger.log("mainurl = $url")

            // The custom tab shows the page title instead of only the URL.
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            val customTabs = builder.build()
            val intent = customTabs.intent
            try {
                // Chrome is pinned as the handling package; without Chrome installed the default
                // browser opens the link. A launch that still throws skips startSession.
                intent.setPackage("com.android.chrome")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                customTabs.launchUrlOrDefault(requireContext(), Uri.parse(url))
                // Runs only when the launch returns without throwing, and passes adId as the
                // session's vertical.
                startSession(adId)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Sends a "deeplink" session. The route keeps "local" or "push" as they are, and any other
     * source type, including null, becomes defaultSourceType().
     */
    private fun startSession(adId: String?) {
                viewModel.startSession(
                    StartSessionBody(
                        user_id = AppSettings.getUserId(),
                        type = "deeplink",
                        route = when(AppSettings.sourceType()){
                            "local"-> "local"
                            "push"-> "push"
                            else ->AppSettings.defaultSourceType()
                        },
                        country_code = AppSettings.getSelectedCountry()?.countryCode,
                        vertical = adId
                    )
                )
    }


    private fun setupClickListeners() {
        // Each text view gets its own listener, told apart only by the index passed.
        binding.footerText.setOnClickListener(OfferBrowserClickListener(this, 0))
        binding.titleText.setOnClickListener(OfferBrowserClickListener(this, 1))
        binding.subtitleText.setOnClickListener(OfferBrowserClickListener(this, 2))
    }

    private fun setupRecyclerViews() {
        binding.offersRecycler.apply {
            adapter = bannerAdapterLazy.value
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            // Index 0 marks the banner list and 1 the compare list; the page scroll handler below
            // reuses index 1.
            addOnScrollListener(AdImpressionScrollListener(this@OffersFragment, 0))
        }

        binding.listRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = compareAdapterLazy.value
            addOnScrollListener(AdImpressionScrollListener(this@OffersFragment, 1))
        }
        // The compare list does not scroll itself inside the page's scroll view; its cards come
        // into view as the page scrolls, so page scrolls run the compare pass too.
        binding.scrollContainer.setOnScrollChangeListener(androidx.core.widget.NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            AdImpressionScrollListener(this, 1).onScrolled(binding.listRecycler, 0, 0)
        })
    }

    /**
     * Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. This
     * runs from onCreateView and again after a successful Firebase sign-in. The second constructor
     * argument pairs with the stream: 0 for loading, 1 for banners and 2 for compare ads.
     */
    fun observeViewModel() {
        viewModel.loadingLive.observe(viewLifecycleOwner) { result ->
            OffersUpdateCallback(this, 0)(result)
        }

        viewModel.adsResultLive.observe(viewLifecycleOwner) { result ->
            OffersUpdateCallback(this, 1)(result)
        }

        viewModel.compAdsResultLive.observe(viewLifecycleOwner) { result ->
            OffersUpdateCallback(this, 2)(result)
        }

        loadJob = lifecycleScope.launch {
        }

    }


    /**
     * Safe-calls guard the log line, so a null flightModel or destination is logged as "null".
     */
    private fun logFlightDestination() {
        Logger.log("flighthis = ${flightModel?.to?.cityName}")
        viewModel.logFlightDestination(flightModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Set in onCreate, so the assertion holds for results delivered after creation.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)

        // Result 101 reads "itemposition" (default -1), stores the flight as the changed
        // destination and posts a DestChangeOffer event. eventBus is lateinit, so it must be set
        // before such a result arrives.
        if (resultCode == 101) {
            if (data != null) {
                val itemPosition = data.getIntExtra("itemposition", -1)
                // The safe cast gives null when the extra is missing or is not a FlightModel, and
                // that null reaches the logging, the view model and the event.
                flightModel = data.getSerializableExtra("data") as? FlightModel
                logFlightDestination()
                viewModel.setDestChangeFlightModel(flightModel)
                eventBus.postEvent(MessageEvent.DestChangeOffer(0,flightModel= flightModel,itemPos = itemPosition))
            }
        } else if (resultCode == 102) {
            // Result 102 stores the flight as the changed location and posts no event.
            if (data != null) {
                val itemPosition = data.getIntExtra("position", 0)
                flightModel = data.getSerializableExtra("data") as? FlightModel
                logFlightDestination()
                viewModel.setLocationChangeFlightModel(flightModel)
            }

        }
        // Runs for every result but sign-in, so it saves whatever flightModel currently holds.
        if (requestCode != 104) {
        // Saves the current flightModel even when the result held none, and blanks the FLIGHT_USER
        // preference.
        AppSettings.saveFlightData(flightModel)
        AppSettings.prefs().edit().putString("FLIGHT_USER", "").apply()
        }
        when (requestCode) {
            104 -> {
                // getResult throws ApiException on a failed sign-in, which is logged; a missing
                // account or ID token throws from the assertions instead, and is not caught.
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // Google Sign In was successful, authenticate with Firebase
                    val account = task.getResult(ApiException::class.java)!!
                    Logger.log("firebaseAuthWithGoogle:")
                    firebaseAuthWithGoogle(account.idToken!!)
                } catch (e: ApiException) {
                    // Google Sign In failed
                    Logger.log("Google sign in failed ${e.status}")
                }
            }
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        // Marks loading so a pause during sign-in is reported as such.
        loading = true
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // Sign in success
                    Logger.log("signInWithCredential:success")
                    observeViewModel()
                } else {
                    // Sign in failed
                    Logger.log("signInWithCredential:failure")
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManagerImpl()
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        // Requests an ID token and email, and firebaseAuthWithGoogle needs that ID token.
        googleSignInClient = GoogleSignIn.getClient(requireActivity(), GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com").requestEmail().build())

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated outside the try, so binding is set even if a later step throws; an exception at
        // setViewModel leaves rootView null, and this method then returns null.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_offers,
            container,
            false
        )
       try {
           binding.setViewModel(viewModel)
           rootView = binding.root

           // Must be set before any sign-in result reaches firebaseAuthWithGoogle.
           auth = Firebase.auth

           observeViewModel()
           setupRecyclerViews()
           // On a fresh fragment flightModel is still null, so this logs and forwards null.
           logFlightDestination() // log initial destination once

           setupClickListeners()
       } catch (e: Exception) {
           e.printStackTrace()
       }
        return rootView
    }

}
