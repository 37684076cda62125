/*
 * Holds the state behind the place search screen as LiveData: airport and region lists, the
 * current query text and a loading flag. Queries pass through onSearchQueryChanged, which emits
 * them on a SharedFlow from an IO scope, and observeSearch collects that flow and copies each
 * query into searchQuery. Navigation requests travel on a separate SharedFlow. setAirportData and
 * observeSearch set LiveData values directly, so they must run on the main thread. The private
 * scope is cancelled in onCleared.
 */
package com.fenlatro.app.welretec

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fenlatro.app.logging.Logger
import app.welretec.NavigationDirection
import com.fenlatro.app.dataprovider.FLIGHTLOCModel
import com.fenlatro.app.network.RetrofitRepository
import com.fenlatro.app.util.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WelreTecViewModel @Inject constructor(val  retrofitRepository: RetrofitRepository):ViewModel() {

    private val job = Job()
    /**
     * The scope uses its own Job rather than viewModelScope, so onCleared must cancel it by hand.
     */
    val scope = CoroutineScope(job + Dispatchers.IO)
    var activeJob: Job? = null

    /**
     * With no replay or buffer, a query emitted while nothing collects is dropped, and with a
     * collector emit suspends until it is taken.
     */
    private val searchEvents = MutableSharedFlow<String>()

    val searchEventsFlow: SharedFlow<String> = searchEvents.asSharedFlow()

    // The back arrow's request; observeSearch on the activity finishes it.
    val navigationEmitter = MutableSharedFlow<NavigationDirection>()
    val navigationEvents: SharedFlow<NavigationDirection> = navigationEmitter.asSharedFlow()

    private val regions = MutableLiveData<List<FLIGHTLOCModel>>()
    val getRegions: LiveData<List<FLIGHTLOCModel>> get() = regions

    val airports = MutableLiveData<List<FLIGHTLOCModel>>()
    val getAirports: LiveData<List<FLIGHTLOCModel>> get() = airports

    val _searchQuery = MutableLiveData<String>()
    val searchQuery: LiveData<String> get() = _searchQuery

    val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading


    init {
        _isLoading.value = false
        _searchQuery.value = ""

    }

    // Loads the saved airport search list, if any.
    fun setAirportData() {
        val list = SessionManager.getAirportSearch()
        Logger.log("list************" + list?.size)
        // A null list leaves airports unchanged, while an empty list is still set.
        if (list != null) {
            airports.value = list
        }
    }

    fun onSearchQueryChanged(query: String) {
        // Cancelling the previous launch drops a query whose emit has not finished, so only the
        // latest one is delivered.
        activeJob?.cancel()
        activeJob = scope.launch {
            searchEvents.emit(query)
        }
    }

    suspend fun observeSearch() {
        searchEventsFlow.collect { query ->
            _searchQuery.value = query
        }
    }



    override fun onCleared() {
        job.cancel()
    }


}
