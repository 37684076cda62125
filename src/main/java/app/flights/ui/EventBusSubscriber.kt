/*
 * Listens on the fragment's event bus and applies destination-change offers to the HomeFragment's
 * flight model. An offer whose origin equals its destination is refused with a toast. Every other
 * event is only logged. The subscribe method suspends for as long as the bus flow keeps emitting.
 */
package app.flights.ui

import android.widget.Toast
import com.fenlatro.app.logging.Logger
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.FlightModel
import com.fenlatro.app.dataprovider.MessageEvent

class EventBusSubscriber(private val fragment: HomeFragment) {
    suspend fun subscribe() {
        fragment.eventBus.events.collect{ event ->
            when (event) {
                is MessageEvent.DestChangeOffer -> {
                    Logger.log("onMessageEvent = ${event.tabPos}")
                    // A null model makes from and to both null, so the equality check below counts
                    // it as the same place and only the toast is shown.
                    val item: FlightModel? = event.flightModel
                    // Origin and destination must differ
                    val samePlace = item?.from == item?.to
                    if(samePlace){
                        Toast.makeText(fragment.requireContext(), fragment.getString(R.string.exchange_point), Toast.LENGTH_SHORT).show()
                    }else{
                        fragment.flightModel = item
                        fragment.updateFlightViews()
                    }
                }
                else -> {
                    // Other message types, including DestChangeHome from this fragment's own swap,
                    // are logged and otherwise ignored here.
                    Logger.log("onMessageEvent = $event")
                }
            }
        }
    }
}
