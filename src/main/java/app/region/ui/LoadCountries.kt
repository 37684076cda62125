/*
 * Fills the region and currency view models from the country list that is cached as JSON under the
 * "countries" preference. A missing or empty entry gives an empty list. Otherwise Gson parses the
 * JSON, using a TypeToken so that the element type of the List is kept. The region loader then
 * applies an empty filter.
 */
package app.region.ui

import com.fenlatro.app.settings.AppSettings
import com.fenlatro.app.currency.CurrencyViewModel
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.region.RegionViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class LoadCountries(val viewModel: RegionViewModel) {
        fun load(){

        val countries = AppSettings.sharedPref.getString("countries", "") ?: ""

        viewModel.countryList = if (countries == "") {
            emptyList()
        } else {
            val type: Type = object : TypeToken<List<CountryModel>>() {}.type
            Gson().fromJson<List<CountryModel>>(countries, type)!!
        }
        viewModel.filterCountries("")
    }
}

/**
 * The currency screen's twin of [LoadCountries]: the cached countries become its full list, and
 * the list shown holds each currency once.
 */
fun loadCountries(viewModel: CurrencyViewModel) {
    val countries = AppSettings.sharedPref.getString("countries", "") ?: ""
    viewModel.countryList = if (countries == "") {
        emptyList()
    } else {
        Gson().fromJson<List<CountryModel>>(countries, object : TypeToken<List<CountryModel>>() {}.type) ?: emptyList()
    }
    // distinctBy keeps the first country for each currencyCode, in list order, and all countries
    // with a null code collapse to one row.
    viewModel._countries.value = viewModel.countryList.distinctBy { it.currencyCode }
}
