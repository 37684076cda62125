/*
 * Anonymous-free TypeToken subclass that carries ArrayList<RegionModel> as a runtime type for Gson
 * deserialization.
 */
package com.fenlatro.app.homefragment

import com.fenlatro.app.dataprovider.RegionModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class OpenHotelBrowserRegionListToken:TypeToken<ArrayList<RegionModel>> (){
}
