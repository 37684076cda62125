/*
 * Captures the generic type ArrayList<RegionModel> for Gson to deserialize region lists.
 */
package com.fenlatro.app.result

import com.fenlatro.app.dataprovider.RegionModel
import com.google.gson.reflect.TypeToken

class OpenLinkRegionListToken : TypeToken<ArrayList<RegionModel>>()
