// Compile-only stand-in (WorkManager internals folded into the app; androidx.work is not in the build): nothing in
// the app builds or runs the code that names these; they exist only so the first-commit library code compiles.
package androidx.work.impl.constraints.trackers

class NetworkStateTracker {
    /**
     * Ignores state, where WorkManager's tracker stores a changed state and tells its listeners.
     */
    fun setState(state: Any?) {}
    fun getActiveNetworkState(): Any? = null

    companion object {
        @JvmField val TAG: String = "WM-NetworkStateTracker"
    }
}
