// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. Tracker = InstrumentUtility.
package tracking

object Tracker {
    @JvmStatic fun shouldReport(thread: Thread): Boolean = false
    @JvmStatic fun deleteReport(id: String?): Boolean = false
}
