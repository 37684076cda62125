// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile. X2.g_2 = TransportScheduleCallback.
package X2

interface g_2 {
    fun b(e: Exception)
}
