/*
 * Holds the settings screen's progress as LiveData written by setProgress, which sets the value
 * directly and so must run on the main thread. scope runs on the IO dispatcher and is cancelled
 * through job in onCleared.
 */
package app.settings

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SettingsViewModel(application: Application) :
    AndroidViewModel(application) {
    val job = Job()
    val scope =
        (CoroutineScope((job + Dispatchers.IO)))
    val _progress = MutableLiveData<Int>()
    private val _networkState = MutableLiveData<Boolean>()
    private val _message = MutableLiveData<Any>()

    val progress: LiveData<Int> = _progress

    override fun onCleared() {
        job.cancel()
    }

    fun setProgress(pos: Int) {
        _progress.value = pos
    }
}
