package com.fenlatro.app.welretec

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.logging.Logger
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
class WelreTecViewModel @Inject constructor(private val  retrofitRepository: RetrofitRepository):ViewModel() {

    private val job = Job()
    /**
     * This scope is separate from viewModelScope, so onCleared must cancel it.
     */
    val scope = CoroutineScope(job + Dispatchers.IO)
    private var activeJob: Job? = null

    /**
     * No replay or buffer. With no collector a query is dropped, and with one, emit waits until it
     * is received.
     */
    private val searchEvents = MutableSharedFlow<String>()

    val searchEventsFlow: SharedFlow<String> = searchEvents.asSharedFlow()

    private val regions = MutableLiveData<List<WelreTecModel>>()
    val getRegions: LiveData<List<WelreTecModel>> get() = regions

    private val airports = MutableLiveData<List<WelreTecModel>>()
    val getAirports: LiveData<List<WelreTecModel>> get() = airports

    private val _searchQuery = MutableLiveData<String>()
    val searchQuery: LiveData<String> get() = _searchQuery

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading


    init {
        _isLoading.value = false
        _searchQuery.value = ""

    }

    // Loads the saved airport search list, if any.
    fun setAirportData() {
        // A null result leaves airports unchanged, while an empty list is still posted.
        val list = SessionManager.getAirportSearch()
        Logger.log("list************" + list?.size)
        if (list != null) {
            airports.value = list
        }
    }

    fun onSearchQueryChanged(query: String) {
        // Cancels an emit still waiting, so a stale query is not delivered after a newer one.
        activeJob?.cancel()
        activeJob = scope.launch {
            searchEvents.emit(query)
        }
    }

    /**
     * Never returns until cancelled. It sets value directly, so it must be collected on the main
     * thread.
     */
    suspend fun observeSearch() {
        searchEventsFlow.collect { query ->
            _searchQuery.value = query
        }
    }



    override fun onCleared() {
        job.cancel()
    }


}
