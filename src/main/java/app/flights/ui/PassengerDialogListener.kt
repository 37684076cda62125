package app.flights.ui

import android.view.View
import com.fenlatro.app.dataprovider.FlightUser
import com.fenlatro.app.logging.Logger

/**
 * Kind 0 only dismisses the picker. Any other kind stores the passenger counts and refreshes the
 * summary before dismissing.
 */
class PassengerDialogListener(
    val    fragment: HomeFragment,
                   val kind: Int
) : View.OnClickListener
{
    override
    fun onClick(view: View)
    {
        val    g = fragment

        when(kind)
        {
            0 ->
            {
                g.departurePicker?.dismiss()
            }
            
            else ->
            {
                //  Gather the passenger counts from the ViewModel
                val    adult          = g.viewModel.adultsLive.value ?: 1
                // Missing counts fall back to one adult and no children or infants.
                val    children       = g.viewModel.childrenLive.value ?: 0
                val    infant         = g.viewModel.infantsLive.value ?: 0
        val    flightClass    = g.flightClass
        val    _recentSearch  = HomeFragment.recentSearches
        val    _recentDest    = HomeFragment.recentDestinations
        
        //  Create the updated FlightUser object, with copies of the age lists so later spinner
        //  edits do not change it
        g.flightUser = FlightUser(
                                         adult,
                                         children,
                                         infant,
                                         flightClass,
                                         ArrayList(_recentSearch),
                                         ArrayList(_recentDest)
        )
        
        Logger.debug("flightuser = ${g.flightUser}")
        
        //  Prepare variables for UI text generation
        val totalAdults   = g.flightUser?.adult    ?: 1
        // Re-read from flightUser, so the summary matches what was stored.
        val totalChildren = g.flightUser?.children ?: 0
        val totalInfants  = g.flightUser?.infants  ?: 0
        
        //  Update the ViewModel and the main UI text field in the binding
        g.viewModel.flightUser = g.flightUser

        // Helper logic to build the summary string
        val adultText  = if (totalAdults   > 1) "$totalAdults adults"  else "$totalAdults adult"
        // Zero counts are left out, a count of one uses the singular and more uses the plural. For
        // example, 2 adults, 1 child and 0 infants give "2 adults, 1 child".
        val childText  = if (totalChildren != 0) ", $totalChildren ${if (totalChildren > 1) "children" else "child"}" else ""
        val infantText = if (totalInfants  != 0) ", $totalInfants ${if (totalInfants  > 1) "infants"  else "infant" }" else ""

        g.binding.travellersText
                                                                    .text = adultText + childText + infantText

        //  Dismiss the dialog
        g.departurePicker?.dismiss()

            }
        }
 
    }
}
