/*
 * Subclassing TypeToken keeps ArrayList<RegionModel> available at runtime, so Gson can deserialize
 * into it.
 */
package com.fenlatro.app.homefragment

import com.fenlatro.app.dataprovider.RegionModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class OpenCarBrowserRegionListToken:TypeToken<ArrayList<RegionModel>> (){
}
