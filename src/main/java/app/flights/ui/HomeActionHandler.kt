/*
 * Routes observed data to the home screen by kind. Kinds 0 and 1 replace the saved child or infant
 * ages and rebuild the matching spinner adapter with fresh options. Kind 2 shows a one-time
 * message, kind 3 opens the search deep link and tracks the search, and any other kind replaces
 * the ads list. Each branch yields Unit so the when can be returned as the result.
 */
package app.flights.ui

import android.widget.Toast
import androidx.core.os.bundleOf
import cache.AppContainer
import com.fenlatro.app.R
import com.fenlatro.app.dataprovider.AdsData
import com.fenlatro.app.dataprovider.flight_data.AgeItem
import com.google.firebase.analytics.FirebaseAnalytics
import app.events.DataResult
import com.fenlatro.app.settings.AppSettings

class HomeActionHandler(val    fragment: HomeFragment,
                                            val     kind  : Int) : (Any?) -> Unit
{
    override fun invoke(data: Any?)
    {

        return when (kind)
        {
            0 ->
            {
                //  Update the childAges list with the passed data.
                val dataList  = data as List<AgeItem>
                // The shared list is cleared and refilled in place, so other holders of it see the
                // new ages. Later writes by position change only this list, not dataList or the
                // adapter's selectedAges.
                val childAges = HomeFragment.childAges
        
                childAges.clear()
                childAges.addAll(dataList)
        
                //  Get the adapter and fill its lists directly.
                val spinnerAdapter = fragment.childAgeAdapter.value
        
                val agesToAdd = ArrayList<AgeItem>()
                val yearLabel = fragment.getString(R.string.year)
        
                // The range is inclusive, giving 13 options from 3 to 15; for i = 3 the item is
                // AgeItem("3", "3 " + year label, "years").
                for (i in 3..15)
                {
                    agesToAdd.add(AgeItem(i.toString(), "$i $yearLabel", "years"))
                }
        
                //  Clear the old lists and add the new items
                spinnerAdapter.selectedAges.clear()
                spinnerAdapter.ageOptions.clear()
        
                spinnerAdapter.selectedAges.addAll(dataList)     // Link each spinner to its selected age.
                spinnerAdapter.ageOptions.addAll(agesToAdd)      // Add the list of options for the dropdowns.
        
                // Rebinding every row makes each spinner reselect its saved age from
                // HomeFragment.childAges.
                spinnerAdapter.notifyDataSetChanged()
    
                Unit
            }
    
            1 ->
            {
                //  Update the infantAges list with the passed data.
                val dataList      = data as List<AgeItem>
                val infantAges    = HomeFragment.infantAges
        
                infantAges.clear()
                infantAges.addAll(dataList)
        
                //  Get the adapter and fill its lists directly.
                val spinnerAdapter =  fragment.infantAgeAdapter.value
        
                val itemsToAdd  = ArrayList<AgeItem>()
                val onLapLabel  = fragment.getString(R.string.on_lap)
                val inSeatLabel = fragment.getString(R.string.in_seat)
        
                // Both options carry age "1" and differ only in text and type, which AgeItemMapper
                // kind 1 turns into "1L" for lap and "1S" for seat.
                itemsToAdd.add(AgeItem("1", "1 $onLapLabel", "lap"  ))
                itemsToAdd.add(AgeItem("1", "1 $inSeatLabel", "seat"))
        
                //  Clear the old lists and add the new items
                spinnerAdapter.selectedAges.clear()
                spinnerAdapter.ageOptions.clear()
        
                spinnerAdapter.selectedAges.addAll(dataList)
                spinnerAdapter.ageOptions.addAll(itemsToAdd)
        
                spinnerAdapter.notifyDataSetChanged()
    
                Unit
            }
    
            2 ->
            {
                val dataResult = data as DataResult<*>
                // The content must be a String or null; a null result shows no toast.
                val message    = dataResult.getContentIfNotHandled() as String?
        
                if (message != null)
                {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                }
                Unit
            }
    
            3 ->
            {
                // The link opens only for a non-empty url and only while searchReady is true.
                val url =   data as String?
        
                if (!url.isNullOrEmpty() && fragment.searchReady)
                {
                    fragment.openDeepLink(url, "flight")
                    // Cleared at once, so further urls are ignored until searchReady is set to
                    // true again.
                    fragment.searchReady = false
        
                    val params = bundleOf(
                       "type" to "home_button",
                       "screen_name" to "home_screen")
        
                    FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent("exit_click", params)
        
                    // A null flightUser counts as one passenger; 2 adults and 1 child with null
                    // infants give 3.
                    val passengers = (fragment.flightUser?.adult          ?: 1) +
                                     (fragment.flightUser?.children       ?: 0) +
                                     (fragment.flightUser?.infants        ?: 0)
        
                    // With no selected country or provider, the default provider is used, which
                    // makes class 1 report as "Premium" below.
                    val provider
                       = AppSettings.getSelectedCountry()?.provider ?: "kayak"
        
                    fragment.viewModel
                        .trackSearchClicked(
                                        fragment.flightModel,
                                        when(fragment.flightClass)
                                        {
                                            // Class 1 maps to "Premium" only for the default
                                            // provider and to "PremiumEconomy" otherwise; 0 and
                                            // any value above 3 map to "Economy".
                                            1    -> if(provider == "kayak"){"Premium"} else{"PremiumEconomy"}
                                            2    -> "Business"
                                            3    -> "First"
                                            else -> "Economy"
                                        },
                                        passengers,
                                        fragment.viewModel.tripTypeLive.value ?: 0,
                                           AppSettings.getSelectedCountry(),
                                        fragment.getString(R.string.industry)
                        )
                }
        
                Unit
            }
            else ->
            {
                // A null list empties adsList, while AppContainer.ads receives the null itself.
                val adsData = data as List<AdsData>?
        
                val list = fragment.adsList
        
                // Cleared and refilled in place, so holders of fragment.adsList keep the same list
                // object.
                list.clear()
                list.addAll(adsData ?: emptyList())
        
                AppContainer.ads = adsData
        
                Unit
            }
        }
    }
}
