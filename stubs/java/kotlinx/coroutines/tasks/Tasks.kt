// Stand-in for kotlinx-coroutines-play-services (not in the build): Task.await() over the Tasks stand-in.
package kotlinx.coroutines.tasks

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    addOnCompleteListener(null) { task ->
        val e = task.exception
        if (e == null) cont.resume(result) else cont.resumeWithException(e)
    }
}
