/*
 * Holds the currency list state and filters it by currency code prefix. Loading starts from init
 * on a Main-dispatcher scope tied to viewModelJob, which passes the view model itself to
 * loadCountries; onCleared cancels that job.
 */
package com.fenlatro.app.currency

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenlatro.app.dataprovider.CountryModel
import com.fenlatro.app.network.RetrofitRepository
import app.region.ui.loadCountries
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CurrencyViewModel(
    application: Application,
    retrofitRepository: RetrofitRepository,
) :
    ViewModel() {
    private val viewModelJob = Job()
    private val viewModelScope = CoroutineScope(viewModelJob + Dispatchers.Main)

    val _countries = MutableLiveData<List<CountryModel>>()
    private val _selectedCountry = MutableLiveData<CountryModel>()
    private val _errorMessage = MutableLiveData<String>()
    val countries: LiveData<List<CountryModel>> = _countries
    private val _isLoading = MutableLiveData<Boolean>()

    /**
     * filterCountries searches only this list, so while it stays empty every query posts an empty
     * list.
     */
    var countryList =listOf<CountryModel>()

    val _filteredCountries = MutableLiveData<List<CountryModel>>()
    val filteredCountriesView: LiveData<List<CountryModel>> = _filteredCountries

    // The back icon of the layout posts 1 here.
    val backClick = MutableLiveData<Any?>()

    init {
        viewModelScope.launch {
            loadCountries(this@CurrencyViewModel)
        }
    }


    override fun onCleared() {
        super.onCleared()
        viewModelJob.cancel() // Cancel all running coroutines when ViewModel is cleared
    }

    fun filterCountries(query: String) {
        // Matches by prefix without regard to case, using Locale.ROOT, and drops entries whose
        // code is null; e.g. the query "us" keeps "USD" but not "AUD". An empty query matches
        // every non-null code. distinctBy keeps only the first entry per code, so two countries
        // with "EUR" show once.
        val filteredList = countryList.filter {
            it.currencyCode?.lowercase(Locale.ROOT)?.startsWith(query.lowercase(Locale.ROOT)) == true
        }.distinctBy { it.currencyCode }
        _filteredCountries.value = filteredList
    }

}
