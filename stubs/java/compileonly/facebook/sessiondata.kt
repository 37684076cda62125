// Compile-only stand-in (Facebook SDK internals folded into the app): nothing in the app builds or runs the code
// that names these; they exist only so the first-commit library branches compile. SessionEvent = ErrorReportData.
package sessiondata

class SessionEvent(@JvmField val timestamp: Long?)
