/*
 * Keeps the full ArrayList<RegionModel> type so Gson can rebuild region lists.
 */
package com.fenlatro.app.homefragment

import com.fenlatro.app.dataprovider.RegionModel
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class RegionListTypeToken : TypeToken<ArrayList<RegionModel>>()
