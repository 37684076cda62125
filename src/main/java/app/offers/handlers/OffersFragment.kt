package app.offers.handlers

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding2.OffersBaseBinding
import app.browser.CustomTabsBuilder
import app.callbacks.CallbackDispatcher
import app.dataprovider.AdsData
import app.dataprovider.CompAdsData
import app.dataprovider.FlightModel
import app.dataprovider.MessageEvent
import app.events.MessageEventBus
import app.events.logAppCloseFromFragment
import app.flights.ui.HiltFragment
import app.main.MainActivity
import app.offers.OfferViewModel
import app.settings.AppSettings
import app.user_session.body.StartSessionBody
import com.facebook.internal.CallbackManagerImpl
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OffersFragment : HiltFragment(), BannerAdListener, CompareAdListener {
    private lateinit var binding: OffersBaseBinding
    private var rootView: View? = null
    private val viewModel: OfferViewModel by viewModels()
    /**
     * Must be the same string in setActiveFragment and isActiveFragment, or onPause never logs.
     */
    private val tag = "OffeersFragment"
    val banners = ArrayList<Any>()
    private val comparePrices = ArrayList<Any>()

    var callbackManager: CallbackManagerImpl? = null
    var loading: Boolean = false
    private var flightModel: FlightModel? = null

    private lateinit var analytics: FirebaseAnalytics
    private var dataLoaded = false
    private lateinit var auth: FirebaseAuth
    lateinit var eventBus: MessageEventBus
    private var loadJob: Job? = null
    /**
     * Lazy, so requireContext() is called only on first use in setupRecyclerViews, after the
     * fragment is attached.
     */
    private val bannerAdapterLazy = lazy { BannerAdsAdapter(requireContext(), this, viewModel) }
    private val compareAdapterLazy = lazy { ComparePriceAdapter(requireContext(), this) }

    private val shownBannerIds = HashSet<String>()
    private val shownCompareIds = HashSet<String>()

    override fun onDestroy() {
        super.onDestroy()
        loadJob?.cancel()
    }

    // ================= LIFECYCLE =================
    override fun onResume() {
        super.onResume()

        // Ads load only on the first resume of this instance, not on each return from a custom
        // tab.
        if(!dataLoaded){
            dataLoaded = true
            viewModel.loadNativeAds()
            viewModel.loadCompareAds()
        }

        (requireActivity() as? app.main.MainActivity)?.setActiveFragment(tag)
    }

    override fun onPause() {
        super.onPause()

        val isLive = (requireActivity() as? app.main.MainActivity)

        // Logs an app close only when the pause is not a rotation or other configuration change
        // and MainActivity still has this fragment marked active; loading tells the log whether
        // this fragment just opened a tab or sign-in.
        if (!requireActivity().isChangingConfigurations && isLive?.isActiveFragment(tag) == true) {
            logAppCloseFromFragment("offers_screen",loading)
        }

        // Reset so a later pause is not attributed to an earlier launch.
        loading = false
    }

    // ================= CLICKS =================
    override fun onBannerClick(data: AdsData?) {
        openDeepLink(data?.actionUrl)
    }

    override fun onCompareClick(data: CompAdsData?) {
        openDeepLink(data?.actionUrl)
    }

    // ================= CUSTOM TABS =================
    private fun openDeepLink(url: String?,adId:String?= null) {
        // Set before the URL check, so calls with a null or empty URL (header, title and footer
        // clicks) still mark loading without opening anything.
        loading = true
        if (!url.isNullOrEmpty()) {
            CallbackDispatcher.log("mainurl = $url")

            val builder = CustomTabsBuilder()
            builder.applyDefaults()
            val customTabs = builder.build()
            val intent = customTabs.intent
            try {
                // Chrome is pinned as the handling package, so without Chrome installed the launch
                // throws; the catch below swallows it and startSession is skipped.
                intent.setPackage("com.android.chrome")
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                customTabs.launchUrl(requireContext(), Uri.parse(url))
                // Reached only when launchUrl returned without throwing.
                viewModel.startSession(
                    StartSessionBody(
                        deviceInfo = AppSettings.getDeviceId(),
                        sessionType = "deeplink",
                        source = when(AppSettings.getSourceType()){
                            "local"-> "local"
                            "push"-> "push"
                            else ->AppSettings.getSourceName()
                        },
                        countryName = AppSettings.getSelectedCountry()?.countryCode,
                        adsNetwork = adId
                    )
                )

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    private fun setupClickListeners() {
        binding.footerText.setOnClickListener { openDeepLink(null) }
        binding.titleText.setOnClickListener { openDeepLink(null) }
        binding.subtitleText.setOnClickListener { openDeepLink(null) }
    }

    private fun setupRecyclerViews() {
        binding.offersRecycler.apply {
            adapter = bannerAdapterLazy.value
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            // The second argument tells the listener which list scrolled: 0 for banners, 1 for
            // compare prices.
            addOnScrollListener(OffersScrollListener(this@OffersFragment, 0))
        }

        binding.listRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = compareAdapterLazy.value
            addOnScrollListener(OffersScrollListener(this@OffersFragment, 1))
        }
    }

    private fun observeViewModel() {
        viewModel.offersState.observe(viewLifecycleOwner) { result ->
        }

        viewModel.adsResultLive.observe(viewLifecycleOwner) { result ->
        }

        viewModel.compAdsResultLive.observe(viewLifecycleOwner) { result ->
        }

        // Kept so onDestroy can cancel it.
        loadJob = lifecycleScope.launch {
        }

    }


    private fun logFlightDestination() {
        CallbackDispatcher.log("flighthis = ${flightModel?.to?.cityName}")
        viewModel.logFlightDestination(flightModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Created in onCreate; every result goes to it before this fragment's own handling.
        callbackManager!!.onActivityResult(requestCode, resultCode, data)

        super.onActivityResult(requestCode, resultCode, data)

        // 101 is a destination change read from "itemposition" (default -1); 102 is a location
        // change read from "position" (default 0).
        if (resultCode == 101) {
            if (data != null) {
                val itemposition = data.getIntExtra("itemposition", -1)
                flightModel = data.getSerializableExtra("data") as? FlightModel
                logFlightDestination()
                viewModel.setDestChangeFlightModel(flightModel)
                eventBus.postEvent(MessageEvent.DestChangeOffer(0,flightModel= flightModel,position = itemposition))
            }
        } else if (resultCode == 102) {
            if (data != null) {
                val itemposition = data.getIntExtra("position", 0)
                flightModel = data.getSerializableExtra("data") as? FlightModel
                logFlightDestination()
                viewModel.setLocationChangeFlightModel(flightModel)
            }

        }
        // Runs for every result, including codes other than 101 and 102, so it saves whatever
        // flightModel currently holds, which may be the previous value or null.
        AppSettings.saveFlightModel(flightModel)
        AppSettings.getPreferences().edit().putString("FLIGHT_USER", "").apply()
        when (requestCode) {
            104 -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    // Google Sign In was successful, authenticate with Firebase
                    val account = task.getResult(ApiException::class.java)!!
                    CallbackDispatcher.log("firebaseAuthWithGoogle:")
                    firebaseAuthWithGoogle(account.idToken!!)
                } catch (e: ApiException) {
                    // Google Sign In failed
                    CallbackDispatcher.log("Google sign in failed ${e.status}")
                }
            }
        }
    }

    private fun firebaseAuthWithGoogle(idToken: String) {
        loading = true
        val credential = GoogleAuthProvider.getCredential(idToken, null)
        auth.signInWithCredential(credential)
            .addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // Sign in success
                    CallbackDispatcher.log("signInWithCredential:success")
                } else {
                    // Sign in failed
                    viewModel.getUserInfo("", "google")
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callbackManager = CallbackManagerImpl()
        analytics = FirebaseAnalytics.getInstance(requireContext())

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.list_layout,
            container,
            false
        ) as OffersBaseBinding
       // If setup throws, the error is only printed and rootView may still be null when returned.
       try {
           binding.setViewModel(viewModel)
           rootView = binding.root

           auth = Firebase.auth

           observeViewModel()
           setupRecyclerViews()
           // On a fresh instance flightModel is still null here; it is set only from an activity
           // result.
           logFlightDestination() // log initial destination once

           setupClickListeners()
       } catch (e: Exception) {
           e.printStackTrace()
       }
        return rootView
    }

}
