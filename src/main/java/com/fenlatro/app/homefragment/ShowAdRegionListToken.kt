/*
 * TypeToken subclass giving Gson the full ArrayList<RegionModel> type when reading JSON.
 */
package com.fenlatro.app.homefragment

import com.fenlatro.app.dataprovider.RegionModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class ShowAdRegionListToken : TypeToken<ArrayList<RegionModel>>() {
}
