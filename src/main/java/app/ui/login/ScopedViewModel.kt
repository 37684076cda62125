package app.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ScopedViewModel(app: Application) : AndroidViewModel(app) {
    private val job = Job()
    /**
     * Coroutines launched in scope run on the main thread and are children of job.
     */
    val scope: CoroutineScope = CoroutineScope(job + Dispatchers.Main)

    val statusData = MutableLiveData<Int>()
    val status: MutableLiveData<Int> = statusData

    /**
     * Once onCleared() runs, job is cancelled and later launches in scope never run.
     */
    override fun onCleared() {
        // Cancels all coroutines started in scope.
        job.cancel()
    }

}
