// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile. e3.c_2 = LogEventDropped.Reason, e3.a_2 = ClientMetrics.
package e3

enum class c_2 { MESSAGE_TOO_OLD, INVALID_PAYLOD }

class a_2
