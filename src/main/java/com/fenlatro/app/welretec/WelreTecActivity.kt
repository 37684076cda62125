package com.fenlatro.app.welretec

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import app.events.DebouncedTextWatcher
import app.events.logAppClose
import app.listeners.WelreTecClickListener
import app.region.ui.RegionAdapter
import com.fenlatro.app.R
import app.binding2.WelreTecSearchBinding
import com.fenlatro.app.dataprovider.FlightModel
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class WelreTecActivity : AppCompatActivity(), WelreTecClickListener, View.OnClickListener {



    private lateinit var binding: WelreTecSearchBinding
    private val viewModel: WelreTecViewModel by viewModels()
    private var adapter: RegionAdapter? = null
    private var backPressed:Boolean=false
    private var toggleState = 0
    private var itemPosition = -1
    private var flightModel: FlightModel? = null
    private val placeList = ArrayList<WelreTecModel>()


    /**
     * Runs after onBackPressed when back finishes the screen, so the log sees the flag.
     */
    override fun onStop() {
        super.onStop()
        logAppClose(this, "flight_search_screen",backPressed)
        // Reset so a later stop, such as going to the background, is not logged as a back press.
        backPressed=false
    }

    companion object {
        const val FLIGHT_FROM = 1
        const val FLIGHT_TO = 0
    }

    /**
     * The flag is set after super because onStop comes later, once finishing proceeds.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed=true

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults to 0, which is FLIGHT_TO, when the extra is missing.
        toggleState=intent.getIntExtra("position",0)

        itemPosition =intent.getIntExtra("itemposition",-1)

        // Null when the extra is absent or is not a FlightModel.
        flightModel=intent.getSerializableExtra("data") as? FlightModel

        binding = DataBindingUtil.setContentView(
            this,
            R.layout.flight_place_search
        )

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        viewModel.setAirportData()

        adapter = RegionAdapter(this)
        binding.recyclerView.adapter = adapter

        // Pending search job shared by the watcher across text changes
        val searchJob = Ref.ObjectRef<Job>()
        // Queries reach the view model only after the watcher's debounce, which uses the shared
        // job.
        binding.textView11.addTextChangedListener(DebouncedTextWatcher(searchJob, lifecycle.coroutineScope) { queryText ->
            viewModel.onSearchQueryChanged(queryText)
        })


        // Collection pauses below STARTED and runs on the main thread, which observeSearch needs
        // for setting LiveData.
        lifecycleScope.launchWhenStarted {
            viewModel.observeSearch()
        }

        // Regions and airports feed the same adapter, so whichever list emits last is shown.
        viewModel.getRegions.observe(this, Observer { items ->
            adapter?.submitList(items)
        })

        viewModel.getAirports.observe(this, Observer { items ->
            adapter?.submitList(items)
        })


        binding.textView11.requestFocus()
    }

    // Switches the selected field between "from" and "to".
    override fun onClick(v: View?) {

        // Both buttons flip the same state. Any value other than FLIGHT_TO becomes FLIGHT_TO.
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
