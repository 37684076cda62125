/*
 * Screen where the user searches for a flight place and picks it from a list, with the selected
 * field toggled between the from and to side. onCreate reads the starting field, item position and
 * FlightModel from the intent, binds the layout to WelreTecViewModel and loads any saved airport
 * list. Region and airport LiveData from the view model, and debounced text from the edit field,
 * are all handed to WelreTecCallback. While the screen is started, two coroutines run, one in the
 * view model's observeSearch and one in the activity's own observeSearch. onStop logs the close
 * together with whether back was pressed.
 */
package com.fenlatro.app.welretec

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.events.DebouncedTextWatcher
import app.events.logAppClose
import app.welretec.LocationInterface
import app.welretec.WelreTecCallback
import app.welretec.emitBack
import app.welretec.observeSearch
import app.region.ui.RegionAdapter
import com.fenlatro.app.R
import app.binding.ActivityFlightPlaceBinding
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.fenlatro.app.dataprovider.FlightModel
import app.flights.ui.ClickDispatcher
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class WelreTecActivity : BaseActivity(), LocationInterface, View.OnClickListener {



    private lateinit var binding: ActivityFlightPlaceBinding
    val viewModel: WelreTecViewModel by lazy { ViewModelProvider(this)[WelreTecViewModel::class.java] }
    var adapter: RegionAdapter? = null
    /**
     * Set by onBackPressed and read by onStop, which then resets it so a later stop without a back
     * press logs false.
     */
    private var backPressed:Boolean=false
    /**
     * Holds FLIGHT_FROM or FLIGHT_TO; both location icons flip it.
     */
    var toggleState = 0
    /**
     * Stays -1 when the intent carries no itemposition extra.
     */
    var itemPosition = -1
    var flightModel: FlightModel? = null
    val recentSearches = ArrayList<FLIGHTLOCModel>()
    // Set once a place is picked.
    var changed = false


    override fun onStop() {
        super.onStop()
        logAppClose("flight_search_screen",backPressed)
        backPressed=false
    }

    companion object {
        const val FLIGHT_FROM = 0
        const val FLIGHT_TO = 1
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed=true

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0, which is FLIGHT_FROM, when the extra is missing.
        toggleState=intent.getIntExtra("position",0)

        itemPosition =intent.getIntExtra("itemposition",-1)

        // The safe cast gives null, rather than throwing, when the extra is missing or is not a
        // FlightModel.
        flightModel=intent.getSerializableExtra("data") as? FlightModel

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_flight_place
        )

        binding.setViewModel(viewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        // The list set here still reaches the getAirports observer registered below, because
        // LiveData gives a new observer its latest value once the activity is started.
        viewModel.setAirportData()

        adapter = RegionAdapter(this)
        binding.list.adapter = adapter
        // The safe call skips the listener if the layout has no such view.
        binding.root.findViewById<View>(R.id.image_location_from)?.setOnClickListener(this)
        binding.root.findViewById<View>(R.id.image_location_to)?.setOnClickListener(this)
        // emitBack suspends, so it needs a coroutine; lifecycleScope cancels it if the activity is
        // destroyed.
        binding.imageView.setOnClickListener { lifecycleScope.launch { viewModel.emitBack() } }

        // Pending search job shared by the watcher across text changes
        val searchJob = Ref.ObjectRef<Job>()
        // Queries reach the airport search only after the watcher's debounce, which uses the
        // shared job.
        binding.editText.addTextChangedListener(DebouncedTextWatcher(searchJob, lifecycle.coroutineScope) { queryText ->
            WelreTecCallback(this, 2)(queryText)
        })


        // The view model's observeSearch collects a SharedFlow, which never completes, so the
        // activity's observeSearch needs its own coroutine instead of following it in the same
        // block.
        lifecycleScope.launchWhenStarted {
            viewModel.observeSearch()
        }
        lifecycleScope.launchWhenStarted {
            observeSearch()
        }

        viewModel.getRegions.observe(this, Observer { items ->
            WelreTecCallback(this, 0)(items)
        })

        viewModel.getAirports.observe(this, Observer { items ->
            WelreTecCallback(this, 0)(items)
        })


        binding.editText.requestFocus()
    }

    // A tapped airport is returned to Home and kept among the recent airports.
    override fun onClick(item: FLIGHTLOCModel) {
        ClickDispatcher(this, item, 7).onClick(null)
    }

    // Switches the selected field between "from" and "to".
    override fun onClick(v: View?) {

        // Both icons flip the field the same way: 0 (FLIGHT_FROM) becomes 1, 1 becomes 0, and any
        // other value becomes 1; a null view or another id leaves it unchanged.
        when (v?.id) {
            R.id.image_location_from->{


                toggleState=if(toggleState== FLIGHT_TO){
                    FLIGHT_FROM
                }else{

                    FLIGHT_TO

                }

            }

            R.id.image_location_to->{
                toggleState= if(toggleState== FLIGHT_TO){
                    FLIGHT_FROM
                }else{
                    FLIGHT_TO

                }
            }
        }
    }


}
