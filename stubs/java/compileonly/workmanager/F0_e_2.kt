// Compile-only stand-in (WorkManager internals folded into the app; androidx.work is not in the build): nothing in
// the app builds or runs the code that names these; they exist only so the first-commit library code compiles. F0.e_2 = NetworkStateTracker (i = TAG, c = setState, f = getActiveNetworkState).
package F0

class e_2 {
    fun c(state: Any?) {}
    fun f(): Any? = null

    companion object {
        @JvmField val i: String = "NetworkStateTracker"
    }
}
