/*
 * Adapts one Kotlin function to both a Play services success listener and an Activity Result
 * callback. Either entry point hands its result straight to the function, and kind does not change
 * that.
 */
package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener

class CallbackAdapter(private val kind: Int, private val callback: (Any?) -> Any?) : OnSuccessListener<Any?>, ActivityResultCallback<Any?> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                callback.invoke(result) }
            else -> {
                callback.invoke(result) }
        }
    }
    /**
     * The cast throws ClassCastException if the delivered result is anything other than an
     * ActivityResult.
     */
    override fun onActivityResult(o: Any?) { val result = o as ActivityResult
        callback.invoke(result)
    }
}
