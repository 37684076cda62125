package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.tasks.OnSuccessListener

class CallbackAdapter(private val kind: Int, private val callback: (Any?) -> Any?) : OnSuccessListener<Any?>, ActivityResultCallback<Any?> {
    override fun onSuccess(o: Any?) {
        // Both kinds forward the result unchanged.
        when (kind) {
            0 -> {
                callback.invoke(o) }
            else -> {
                callback.invoke(o) }
        }
    }
    /**
     * Any result that is not an ActivityResult throws ClassCastException.
     */
    override fun onActivityResult(o: Any?) { val result = o as ActivityResult
        callback.invoke(result)
    }
}
