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

        when(kind)
        {
            0 ->
            {
                fragment.passengerPicker?.dismiss()
            }
            
            else ->
            {
                //  Gather the passenger counts from the ViewModel
                val    adult          = fragment.viewModel.adultsLive.value ?: 1
                // Missing counts fall back to one adult and no children or infants.
                val    children       = fragment.viewModel.childrenLive.value ?: 0
                val    infant         = fragment.viewModel.infantsLive.value ?: 0
        val    flightClass    = fragment.flightClass
        val    childAges      = HomeFragment.childAges
        val    infantAges     = HomeFragment.infantAges
        
        //  Create the updated FlightUser object, with copies of the age lists so later spinner
        //  edits do not change it
        fragment.flightUser = FlightUser(
                                         adult,
                                         children,
                                         infant,
                                         flightClass,
                                         ArrayList(childAges),
                                         ArrayList(infantAges)
        )
        
        Logger.log("flightuser = ${fragment.flightUser}")
        
        //  Prepare variables for UI text generation
        val totalAdults   = fragment.flightUser?.adult    ?: 1
        // Re-read from flightUser, so the summary matches what was stored.
        val totalChildren = fragment.flightUser?.children ?: 0
        val totalInfants  = fragment.flightUser?.infants  ?: 0
        
        //  Update the ViewModel and the main UI text field in the binding
        fragment.viewModel.flightUser = fragment.flightUser

        // Helper logic to build the summary string
        val adultText  = if (totalAdults   > 1) "$totalAdults adults"  else "$totalAdults adult"
        // Zero counts are left out, a count of one uses the singular and more uses the plural. For
        // example, 2 adults, 1 child and 0 infants give "2 adults, 1 child".
        val childText  = if (totalChildren != 0) ", $totalChildren ${if (totalChildren > 1) "children" else "child"}" else ""
        val infantText = if (totalInfants  != 0) ", $totalInfants ${if (totalInfants  > 1) "infants"  else "infant" }" else ""

        fragment.binding.travellersText
                                                                    .text = adultText + childText + infantText

        //  Dismiss the dialog
        fragment.passengerPicker?.dismiss()

            }
        }
 
    }
}
