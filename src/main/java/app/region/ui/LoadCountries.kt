package app.region.ui

import app.events.AppPrefs
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.region.RegionViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LoadCountries(val viewModel: RegionViewModel) {
        fun load(){

        // Countries are cached as a JSON array under "countries". A missing or empty value gives
        // an empty list.
        val countries = AppPrefs.sharedPref.getString("countries", "") ?: ""

        viewModel.countryList = if (countries == "") {
            emptyList()
        } else {
            val type: Type = object : TypeToken<List<CountryModel>>() {}.type
            // Gson returns null for JSON null, which the !! turns into a crash.
            Gson().fromJson<List<CountryModel>>(countries, type)!!
        }
        viewModel.filterCountries("")
    }
}
