package app.settings

import android.app.Application

import androidx.lifecycle.F_2
import androidx.lifecycle.G_2
import androidx.lifecycle.a_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class SettingsViewModel(application: Application) :
    a_2() {
    val job = Job()
    /**
     * Coroutines in scope run on the IO dispatcher, and all of them end when job is cancelled.
     */
    val scope =
        (CoroutineScope((job + Dispatchers.IO)))
    val _progress = G_2<Int>()
    private val _networkState = G_2<Boolean>()
    private val _message = G_2<Any>()

    val progress: F_2<Int> = _progress

    override fun b() {
        // Cancelling job stops every coroutine launched in scope.
        job.cancel()
    }

    fun setProgress(pos: Int) {
        _progress.j(pos)
    }
}
