/*
 * Holds the region screen's data. LoadCountries fills countryList, which is published through
 * countries, and filterCountries publishes name matches through filteredCountries. Region data is
 * parsed from kayak_countries.json in init. Coroutines run on the main dispatcher under a Job that
 * is cancelled in onCleared.
 */
package com.fenlatro.app.region

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.region.ui.LoadCountries
import com.fenlatro.app.util.AssetReader
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.dataprovider.RegionModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@HiltViewModel
class RegionViewModel @Inject constructor(application: Application) : ViewModel() {

    private val viewModelJob = Job()
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    private val _countries = MutableLiveData<List<CountryModel>>()
    private val _filteredCountries = MutableLiveData<List<CountryModel>>()
    private val _regionsData = MutableLiveData<List<RegionModel>>()

    val countries: LiveData<List<CountryModel>> = _countries
    val regionsData: LiveData<List<RegionModel>> = _regionsData

    val filteredCountries: LiveData<List<CountryModel>> = _filteredCountries

    var countryList: List<CountryModel> = emptyList()

    // The back icon of the layout posts 1 here.
    val backClick = MutableLiveData<Any?>()

    init {
        // The launched block reads countryList when it runs, so it publishes whatever
        // LoadCountries has set by then.
        LoadCountries(this).load()
        viewModelScope.launch {
            _countries.value = countryList
        }
        val jsonString = AssetReader.readAsset(application, "kayak_countries.json")
        val gson = Gson()
        val listType = object : TypeToken<ArrayList<RegionModel>>() {}.type
        val regions: List<RegionModel> = gson.fromJson(jsonString, listType)
        // This sets the value directly rather than posting it, so init has to run on the main
        // thread.
        _regionsData.value = regions
    }

    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel()
    }

/**
 * Matching is a case-insensitive substring test on the country name. For example, "ger" matches
 * "Germany". A country with no name never matches, and an empty query matches every named country.
 */
fun filterCountries(query: String) {
    val filteredList = countryList.filter { country ->
        country.country?.lowercase()?.contains(query.lowercase()) ?: false
    }
    _filteredCountries.value = filteredList
}
}
