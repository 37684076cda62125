/*
 * Routes one untyped value to RegionActivity4 according to kind. Kind 0 reads the value as an Int
 * and goes back when it is 1. Kind 1 stores it as the activity's regions. Any other kind replaces
 * the region adapter's rows with the country list, or leaves them empty when it is null.
 */
package app.region.ui

import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.RegionModel
import com.fenlatro.app.region.RegionActivity4

class RegionActivityCallback(private val kind: Int, private val activity: RegionActivity4) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(kind){
            0 -> {

                if (p1 as Int == 1) {
                    activity.onBackPressed()
                }
            }
            1 -> {
                val list = p1 as List<RegionModel>
                activity.regions = list
            }
            else -> {
                val list = p1 as List<CountryModel>?
                val adapter = activity.regionAdapter
                adapter.items.clear()
                if (list != null) {
                    adapter.items.addAll(list)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }
}
