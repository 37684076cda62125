// Compile-only stand-in (Google data transport internals folded into the app): nothing in the app builds or runs
// the code that names these; they exist only so the first-commit library branches compile.
package com.google.android.datatransport.runtime.firebase.transport

class LogEventDropped {
    enum class Reason { MESSAGE_TOO_OLD, INVALID_PAYLOD }
}

class ClientMetrics
