package app.ui.login

import android.app.Application
import androidx.lifecycle.G_2
import androidx.lifecycle.a_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class ScopedViewModel(app: Application) : a_2() {
    private val job = Job()
    /**
     * Coroutines launched in scope run on the main thread and are children of job.
     */
    val scope: CoroutineScope = CoroutineScope(job + Dispatchers.Main)

    private val statusData = G_2()
    val status: G_2 = statusData

    /**
     * Once b() runs, job is cancelled and later launches in scope never run.
     */
    override fun b() {
        // Cancels all coroutines started in scope.
        job.cancel()
    }

}
