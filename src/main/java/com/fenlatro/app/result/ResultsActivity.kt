/*
 * Shows the ads passed in the launching intent through ResultViewmodel and a RecyclerView, and
 * asks the ViewModel for a flight booking URL when the intent carries a FlightUrlBody. Links open
 * in a Chrome custom tab, and a start-session request is then launched on the ViewModel's scope.
 * When resumePending is set, onResume opens a stored deep link, repeats the booking-URL request or
 * closes the screen. navigatingAway records whether the user left on purpose, and each onStop
 * reports it and resets it.
 */
package com.fenlatro.app.result

import app.flights.ui.CustomTabsConnection
import app.flights.ui.FunctionObserver
import app.flights.ui.PassengerPickerFactory
import app.base.BaseActivity
import app.binding.ActivityResultsBinding
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.settings.AppSettings
import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsSession
import androidx.databinding.DataBindingUtil
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.flight_data.FlightUrlBody
import app.events.DataResult
import app.events.launchUrlOrDefault
import app.events.logAppClose
import app.result.async.requestFlightBookUrlCoroutine
import app.result.async.AdsAdapter
import app.result.async.ResultsActivityCallback
import com.fenlatro.app.result.async.ResultsScrollListener
import app.result.async.startSessionCoroutine
import com.fenlatro.app.user_session.body.StartSessionBody
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class ResultsActivity : BaseActivity() {
    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Set by back presses and by openLink; onStop reports it and resets it to false.
     */
    var navigatingAway = false
    val viewModel: ResultViewmodel by lazy { ViewModelProvider(this)[ResultViewmodel::class.java] }

    private var binding: ActivityResultsBinding? = null

    /**
     * Created on first access; onCreate casts the produced value to AdsAdapter for the recycler.
     */
    val adapterLazy = lazy(PassengerPickerFactory(this, 2))

    private lateinit var analytics: FirebaseAnalytics

    private var flightUrlBody: FlightUrlBody? = null

    var resumePending = false
    var deepLinkUrl: String? = null

    val seenAds = HashSet<AdsData>()

    // The custom-tabs connection of the last opened link, released when a new one binds or the screen ends.
    private var tabsConnection: CustomTabsConnection? = null


    override fun onBackPressed() {
        super.onBackPressed()
        navigatingAway = true
    }
    /**
     * Holds the intent's ads; onCreate clears it first so that only the incoming list remains.
     */
    private val adsList = mutableListOf<AdsData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_results)
        binding?.apply {
            setViewModel(this@ResultsActivity.viewModel)
        }
        binding?.apply {
            setLifecycleOwner(this@ResultsActivity)
        }
        setContentView(binding?.root)
        analytics = FirebaseAnalytics.getInstance(this@ResultsActivity)
        // If the extra is absent, this stays null, which skips the booking-URL request below and
        // in onResume.
        flightUrlBody = intent.getSerializableExtra("flightUrlBody") as FlightUrlBody?
        val incomingList = intent.getSerializableExtra("adsList") as List<AdsData>
        adsList.clear()
        adsList.addAll(incomingList)
        // Replaces the empty list the ViewModel seeded when it was built.
        viewModel.adsState.value = DataResult(adsList)
        flightUrlBody?.let { body ->
            viewModel.scope.launch {
                viewModel.requestFlightBookUrlCoroutine(body)
            }
        }
        // Setup RecyclerView
        binding?.resultsRecycler?.apply {
            adapter = this@ResultsActivity.adapterLazy.value as AdsAdapter
            addOnScrollListener(ResultsScrollListener(this@ResultsActivity, 0))
        }

        // Observe ViewModel's LiveData
        viewModel.adsState.observe(this, FunctionObserver(4, ResultsActivityCallback(this, 0)))
        viewModel.results.observe(this, FunctionObserver(4, ResultsActivityCallback(this, 1)))
        viewModel.navigation.observe(this, FunctionObserver(4, ResultsActivityCallback(this, 2)))
    }
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // Releases the last custom-tabs binding so the connection does not outlive the activity.
        tabsConnection?.let { unbindService(it) }
    }

    override fun onResume() {
        super.onResume()

        if (!resumePending) return

        val url = deepLinkUrl
        // A stored deep link comes first: it is opened and the screen closes, with resumePending
        // left as it was.
        if (!url.isNullOrEmpty()) {
            openLink(url)
            finish()
            return
        }

        // Otherwise the booking URL is requested again and the flag is cleared, so later resumes
        // return early unless it is set again.
        flightUrlBody?.let { body ->
            resumePending = false
            viewModel.scope.launch {
                viewModel.requestFlightBookUrlCoroutine(body)
            }
            return
        }

        // With neither a deep link nor a body there is nothing to resume, so the screen closes.
        finish()
    }


    fun openLink(result: String?) {
        // Set before the empty check, so even an empty result counts as leaving on purpose.
        navigatingAway = true
        if (!result.isNullOrEmpty()) {
            Logger.log("mainurl = " + result)
            val builder = CustomTabsIntent.Builder()
            builder.setShowTitle(true)
            val customTabsIntent: CustomTabsIntent = builder.build()
            try {
                customTabsIntent.intent.setPackage("com.android.chrome")

                val client = Ref.ObjectRef<CustomTabsClient?>()
                // The previous connection is unbound first, so at most one binding is held at a
                // time.
                tabsConnection?.let { unbindService(it) }
                CustomTabsClient.bindCustomTabsService(
                    this,
                    "com.android.chrome",
                    CustomTabsConnection(client, 1).also { tabsConnection = it }
                )
                client.element?.warmup(0L)
                val session: CustomTabsSession? = client.element?.newSession(CustomTabsCallback())
                // The prefetch hint is given only when the client could create a session.
                if (session != null) {
                    val speculativeUri = Uri.parse(result)
                    session.mayLaunchUrl(speculativeUri, null, null)
                }
                // The intent pinned to Chrome is launched; without Chrome the default browser opens it.
                customTabsIntent.launchUrlOrDefault(this, Uri.parse(result))

                val body = StartSessionBody(AppSettings.getUserId(),
                    "deeplink",
                    null,
                    when (AppSettings.sourceType()) {
                        "push" -> "push"
                        "local" -> "local"
                        else -> AppSettings.defaultSourceType()
                    },
                    "flight",
                    AppSettings.getSelectedCountry()?.countryCode
                )
                viewModel.scope.launch {
                    viewModel.startSessionCoroutine(body)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    override fun onStop() {
        super.onStop()
        logAppClose("loader_screen", navigatingAway)
        // Reset so the next stop reports false unless the flag is set again.
        navigatingAway = false
    }


}
