/*
 * Debounces text edits, so the callback only receives text that has stayed unchanged for 1000 ms.
 */
package app.events

import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DebouncedTextWatcher(
    val jobHolder: Ref.ObjectRef<Job>,
    val scope: CoroutineScope,
    val callback: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Cancelling the pending job during its delay stops it from firing. If "a" and then "ab"
        // are typed within one second, only "ab" reaches the callback.
        jobHolder.element?.cancel()

        jobHolder.element = scope.launch {
            delay(1000)

            // s is read after the delay, so the callback sees the content current at that moment.
            s?.toString()?.let {
                callback.invoke(it)
            }
        }
    }
}
